/*
 * Runs one of several deferred view tasks chosen by an integer kind, with target and payload cast
 * in run() to what each branch needs. Kind 2 starts an auth flow. Kind 4 makes a floating config
 * card pulse between two colors and schedules a task carrying its old look for five seconds later.
 * Kind 5 opens a link from a message, and any kind outside 0 to 5 detaches an ImageReader's
 * listener and counts down a latch. Kinds 0, 1 and 3 do nothing.
 */
package app.runnables;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ImageReader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import databinding.FloatingConfigBinding;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.MessageDetailActivity;
import com.seldara.viitor.activity.GradientColorUpdater;
import com.seldara.viitor.activity.ViewStyleRunnable;
import app.sheets.AuthFlow;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

public final class ViewTaskRunnable implements Runnable {
    public final int kind;

    public final Object target;
    public final Object payload;

    public ViewTaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object p = payload;
        Object t = target;
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2: {
                AuthFlow.AuthCallback cb = (AuthFlow.AuthCallback) p;
                FragmentActivity host = (FragmentActivity) t;
                AuthFlow.start(host, cb);
                return;
            }
            case 3:
                return;
            case 4: {
                FloatingConfigController c = (FloatingConfigController) t;
                // Earlier pending updates are cancelled before the views' current state is
                // captured below.
                c.cancelPendingUpdates();

                FloatingConfigBinding bh = (FloatingConfigBinding) p;
                ConstraintLayout root = bh.root;
                // Background, text colors and icon filter are read before being overwritten so
                // ViewStyleRunnable can receive the originals.
                Drawable oldBg = root.getBackground();
                TextView title = bh.title;
                int oldTitleColor = title.getCurrentTextColor();
                TextView desc = bh.description;
                int oldDescColor = desc.getCurrentTextColor();
                ImageView icon = bh.icon;
                ColorFilter oldIconColorFilter = icon.getColorFilter();

                GradientDrawable bg = new GradientDrawable();
                // The new background has 8 dp corners converted to pixels; title, description and
                // icon turn opaque white while it pulses.
                bg.setCornerRadius(c.utils.dpToPx(8.0f));
                int defaultBg = FloatingConfigController.baseColor;
                int animateBg = FloatingConfigController.pulseColor;
                bg.setColor(defaultBg);
                root.setBackground(bg);
                title.setTextColor(0xffffffff);
                desc.setTextColor(0xffffffff);
                icon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);

                // ArgbEvaluator blends each color channel from pulseColor to baseColor over 700
                // ms; INFINITE with REVERSE then swings back, so one full there-and-back cycle
                // takes 1400 ms until the animator is cancelled. It is stored on the controller.
                ValueAnimator animator = ValueAnimator.ofObject(
                        new ArgbEvaluator(),
                        animateBg,
                        defaultBg
                );
                c.animator = animator;
                animator.setDuration(700);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                // Each animated color is passed to a GradientColorUpdater built around bg, the
                // drawable now set as root's background.
                animator.addUpdateListener(new GradientColorUpdater(bg));
                animator.start();

                // The task holding every original value is stored on the controller and also
                // posted 5000 ms out on its main handler.
                c.pendingRunnable = new ViewStyleRunnable(
                        c,
                        root,
                        oldBg,
                        title,
                        oldTitleColor,
                        desc,
                        oldDescColor,
                        icon,
                        oldIconColorFilter
                );
                c.mainHandler.postDelayed(c.pendingRunnable, 5000L);

                return;
            }
            case 5: {
                Pattern pattern = MessageDetailActivity.URL_PATTERN;
                MessageDetailActivity messageDetailActivity = (MessageDetailActivity) t;
                String s = (String) p;
                // Null or empty text does nothing, since TextUtils.isEmpty covers both.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        String trimmed = s.trim();
                        String link = MessageDetailActivity.trimTrailingPunctuation(trimmed);
                        if (!link.startsWith("http://") && !link.startsWith("https://")) {
                            link = "https://" + link;
                        }
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)
                        );
                        messageDetailActivity.startActivity(intent);
                    } catch (Exception e) {
                        // Any failure to start a viewer, such as no app handling the link, is
                        // logged as a warning rather than crashing.
                        Log.w("ViewTaskRunnable", "Could not open link", e);
                    }
                }
                return;
            }
            default: {
                ImageReader reader = (ImageReader) t;
                CountDownLatch latch = (CountDownLatch) p;
                try {
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // even if clearing the listener throws.
                    reader.setOnImageAvailableListener(null, null);
                } finally {
                    latch.countDown();
                }
                return;
            }
        }
    }
}
