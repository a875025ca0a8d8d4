/*
 * Shows the launch screen and decides how to leave it. If privacy consent was already given,
 * initViews goes straight to finishWithDelay, which posts a task no earlier than 400 ms after
 * onCreate. Otherwise it builds a dialog that cannot be cancelled; its text has two tappable
 * policy passages, and each of its two buttons has its own listener. The handler, the
 * finishScheduled flag and the dialog are shared between these methods, and onDestroy clears
 * pending handler work and closes the dialog without firing its dismiss listener.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch3.ClickRouter;
import app.dispatch3.TaskRunnable;
import app.ui.binding.ConstraintFrameBinding;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.utils.PrivacyClickSpan;
import com.seldara.viitor.utils.PrivacyLinkSpan;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.AccountCancelService;

public class SplashPageActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the delayed task is posted. Repeated calls to finishWithDelay therefore post it at
     * most once for this activity.
     */
    public boolean finishScheduled;
    public Dialog dialog;
    /**
     * Uptime in milliseconds, recorded in onCreate and used as the reference point for the minimum
     * splash duration.
     */
    public long startTime;

    public final void finishWithDelay() {
        if (isFinishing() || isDestroyed() || finishScheduled) {
            return;
        }
        finishScheduled = true;
        // Keep the splash page visible for at least 400 ms after creation
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // For example, if 150 ms have passed the task is posted with a 250 ms delay. After 400 ms
        // or more, the delay is clamped to 0 and the task runs on the next loop.
        long remaining = Math.max(0L, 400L - elapsed);
        // The main-looper handler runs the task on the UI thread, and onDestroy can still drop it
        // while it is pending.
        handler.postDelayed(new TaskRunnable(6, this), remaining);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so any setup inside it counts toward the 400 ms minimum
        // rather than extending it.
        startTime = SystemClock.uptimeMillis();
        super.onCreate(savedInstanceState);
        logMessage("app_start");
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_splash_page, null, false);
        // The frame layout is the only required child. If it is absent, inflation fails at once
        // with its resource name in the message.
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.splash_page_frame_layout);
        if (layout == null) {
            String resourceName = view.getResources().getResourceName(R.id.splash_page_frame_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ConstraintFrameBinding((ConstraintLayout) view, layout);
    }

    @Override
    public final void initViews() {
        // With consent already recorded, no dialog is built and only the delayed exit is
        // scheduled.
        if (rtvtUtils.privacyAccepted) {
            finishWithDelay();
            return;
        }
        RTVTUtils.setDimAmount(0.30f);
        View bottomSheetZoom = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_consent, null, false);
        // missingId is advanced before each lookup. If a required view is absent, the exception
        // after the nested checks names that view.
        int missingId = R.id.primary_button;
        TextView primaryButton = (TextView) ViewBindings.findChildViewById(bottomSheetZoom, R.id.primary_button);
        if (primaryButton != null) {
            missingId = R.id.secondary_button;
            TextView secondaryButton = (TextView) ViewBindings.findChildViewById(bottomSheetZoom, R.id.secondary_button);
            if (secondaryButton != null) {
                missingId = R.id.hint_text;
                TextView hintText = (TextView) ViewBindings.findChildViewById(bottomSheetZoom, R.id.hint_text);
                if (hintText != null) {
                    missingId = R.id.toolbar_title;
                    // The toolbar title only has to exist. It is neither kept nor changed.
                    if ((TextView) ViewBindings.findChildViewById(bottomSheetZoom, R.id.toolbar_title) != null) {
                        ConstraintLayout layout = (ConstraintLayout) bottomSheetZoom;
                        primaryButton.setBackground(RTVTUtils.createRoundedBackground(Color.parseColor("#9F68FF"), 30.0f, Color.parseColor("#9F68FF"), 0));
                        secondaryButton.setBackground(RTVTUtils.createRoundedBackground(Color.parseColor("#C8BBFF"), 30.0f, Color.parseColor("#C8BBFF"), 0));
                        secondaryButton.setOnClickListener(new ExitOrNoOpClickListener(0));
                        primaryButton.setOnClickListener(new ClickRouter(6, this));
                        // Start and end offsets of the two linked passages in the privacy text
                        int[] spannalRanges;
                        if (rtvtUtils.overseas) {
                            spannalRanges = new int[]{63, 71, 73, 78};
                        } else {
                            // The domestic text uses spans 249–273 and 278–296. These offsets must
                            // lie within privacy_consent_text for the locale in use, or setSpan
                            // throws IndexOutOfBoundsException.
                            spannalRanges = new int[]{249, 273, 278, 296};
                        }
                        AccountCancelService helper = this.statusBarHelper;
                        Context context = this.currentActivity;
                        SpannableString spannableString = new SpannableString(context.getString(R.string.privacy_consent_text));
                        // The second span defaults to ending at the end of the text. This default
                        // is kept only when the array's last entry is -1.
                        int secondEnd = spannableString.length();
                        // The array holds two start/end pairs, one per span.
                        // Overseas gives spans 63–71 and 73–78.
                        int firstStart = spannalRanges[0];
                        int secondStart = spannalRanges[2];
                        int firstEnd = spannalRanges[1];
                        int lastOffset = spannalRanges[3];
                        // Neither hard-coded array contains -1, so here secondEnd always becomes
                        // the fourth offset, for example 296 for the domestic text.
                        if (lastOffset != -1) {
                            secondEnd = lastOffset;
                        }
                        // The span class is chosen from helper.rtvtUtils.overseas, while the
                        // offsets came from this activity's rtvtUtils.overseas. Index 0 marks the
                        // first passage and index 1 the second.
                        if (!helper.rtvtUtils.overseas) {
                            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at
                            // either edge of the range joins the span.
                            spannableString.setSpan(new PrivacyClickSpan(context, 0), firstStart, firstEnd, 18);
                            spannableString.setSpan(new PrivacyClickSpan(context, 1), secondStart, secondEnd, 18);
                        } else {
                            spannableString.setSpan(new PrivacyLinkSpan(helper, context, 0), firstStart, firstEnd, 18);
                            spannableString.setSpan(new PrivacyLinkSpan(helper, context, 1), secondStart, secondEnd, 18);
                        }
                        // LinkMovementMethod lets the clickable spans receive taps. The
                        // transparent highlight colour hides the default background shown on a
                        // pressed link.
                        hintText.setMovementMethod(LinkMovementMethod.getInstance());
                        hintText.setText(spannableString);
                        hintText.setHighlightColor(helper.context.getColor(android.R.color.transparent));
                        hintText.setMovementMethod(LinkMovementMethod.getInstance());
                        this.dialog = new Dialog(this.currentActivity, R.style.PrivacyDialog);
                        this.dialog.setContentView(layout);
                        Window window = this.dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // The window fills the screen width and fits its height to the consent
                        // layout.
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);
                        // Neither Back nor a tap outside the dialog closes it, so leaving it
                        // depends on the button listeners.
                        this.dialog.setCancelable(false);
                        this.dialog.setCanceledOnTouchOutside(false);
                        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // This listener runs on every dismissal. onDestroy clears it first, so
                        // tearing the activity down does not trigger it.
                        this.dialog.setOnDismissListener(new SplashDismissListener());
                        this.dialog.show();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. missingId still holds the id
        // that was being checked.
        String resourceName = bottomSheetZoom.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onReady() {
    }

    /**
     * Leaves the splash for the home screen, after consent or once the minimum display time has
     * passed. The splash finishes so Back from home does not return to it.
     */
    public final void enterApp() {
        HomeNewActivity.start(currentActivity);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Drops the pending delayed task, so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
