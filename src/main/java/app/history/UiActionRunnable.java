/*
 * The target's type depends on the action code, so callers must pair them. 0 refreshes a
 * FragmentLoadCallback's host, 1 starts a sliding gradient bar on a TranslateGradientCurveView,
 * and 2 scrolls a ChatActivity's message list to its end. 3 shows a login message, 4 stops or
 * minimizes screen capture, and any other code runs a VideoActivity's delayed task. A mismatched
 * target throws ClassCastException in run.
 */
package app.history;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.ui.binding.ChatBinding;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.myview.TranslateGradientCurveView;

// Runs one of several UI actions, picked by action, against target.
public final class UiActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public UiActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        ObjectAnimator sweepAnimator;
        FrameLayout.LayoutParams layoutParams;
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((FragmentLoadCallback) obj).host.refreshViews();
                return;
            case 1:
                TranslateGradientCurveView translateGradientCurveView = (TranslateGradientCurveView) obj;
                int width;
                // Nothing happens until the view is armed and laid out with a positive width.
                if (!translateGradientCurveView.animationArmed || (width = translateGradientCurveView.getWidth()) <= 0) {
                    return;
                }
                // The bar is three quarters of the width and at least 1 px, and the slide ends
                // half a bar short of the right edge. Example: width 400 gives barWidth 300 and
                // slideOffset 400 - 150 = 250.
                int barWidth = Math.max(1, Math.round(width * 0.75f));
                float slideOffset = Math.max(0, width - (barWidth / 2));
                translateGradientCurveView.lastSlideOffset = (int) slideOffset;
                View view = translateGradientCurveView.gradientBar;
                layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = barWidth;
                layoutParams.height = translateGradientCurveView.barHeight;
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1.0f);
                Animator inAnimator = translateGradientCurveView.sweepInAnimator;
                // Earlier sweeps are cancelled with their listeners removed first, since cancel
                // fires end callbacks that would otherwise react to this teardown.
                if (inAnimator != null) {
                    inAnimator.removeAllListeners();
                    translateGradientCurveView.sweepInAnimator.cancel();
                    translateGradientCurveView.sweepInAnimator = null;
                }
                Animator outAnimator = translateGradientCurveView.sweepOutAnimator;
                if (outAnimator != null) {
                    outAnimator.removeAllListeners();
                    translateGradientCurveView.sweepOutAnimator.cancel();
                    translateGradientCurveView.sweepOutAnimator = null;
                }
                // Resetting translation to 0 makes every new sweep start at the left edge.
                view.setTranslationX(0.0f);
                sweepAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0f, slideOffset);
                translateGradientCurveView.sweepInAnimator = sweepAnimator;
                slideOffset = translateGradientCurveView.lastSlideOffset;
                Math.max(80L, (long) ((1500.0f * (slideOffset - 0.0f)) / Math.max(1.0f, slideOffset)));
                // The duration is fixed at 1500 ms whatever the slide distance.
                translateGradientCurveView.sweepInAnimator.setDuration(1500L);
                // Repeat count -1 is INFINITE and mode 1 is RESTART, so the bar jumps back to 0
                // and sweeps again until it is cancelled.
                translateGradientCurveView.sweepInAnimator.setRepeatCount(-1);
                translateGradientCurveView.sweepInAnimator.setRepeatMode(1);
                translateGradientCurveView.sweepInAnimator.setInterpolator(new LinearInterpolator());
                translateGradientCurveView.sweepInAnimator.start();
                return;
            case 2:
                ChatActivity chatActivity = (ChatActivity) obj;
                // This is the last adapter position; an empty list gives -1.
                int itemCount = chatActivity.adapter.getItemCount() - 1;
                ((ChatBinding) chatActivity.binding).messageList.scrollToPosition(itemCount);
                return;
            case 3:
                int requestCode = NewLoginActivity.REQUEST_NONE;
                ((NewLoginActivity) obj).showMessage("auth_code is empty");
                return;
            case 4:
                ScreenTranslateActivity screenTranslateActivity = (ScreenTranslateActivity) obj;
                if (!screenTranslateActivity.capturing) {
                    return;
                }
                // While the overlay service runs, capture keeps going in the background. Otherwise
                // capture stops, running is cleared, the button label is updated and an
                // unavailable message is shown.
                if (ScreenTranslateOverlayService.isRunning) {
                    screenTranslateActivity.minimizeToBackground();
                    return;
                } else {
                    if (screenTranslateActivity.capturing) {
                        screenTranslateActivity.stopScreenCapture();
                        screenTranslateActivity.running = false;
                        screenTranslateActivity.updateActionButtonText();
                        screenTranslateActivity.showMessage(screenTranslateActivity.getString(R.string.screen_translate_capture_unavailable));
                        return;
                    }
                    return;
                }
            default:
                int initialIndex = VideoActivity.INITIAL_INDEX;
                ((VideoActivity) obj).runDelayedTask();
                return;
        }
    }
}
