/*
 * Completes the screen-capture explanation step. A confirmed choice sets splitSelected on the
 * activity. In both cases the confirm event is logged and a DialogTask with code 3 is handed to
 * runWhenResumed.
 */
package com.seldara.viitor.activity;

import app.history.DialogTask;

public final class ScreenCaptureConfirmRunnable implements Runnable {
    public final boolean confirmed;
    public final FloatingSubActivity activity;

    public ScreenCaptureConfirmRunnable(FloatingSubActivity floatingSubActivity, boolean confirmed) {
        this.activity = floatingSubActivity;
        this.confirmed = confirmed;
    }

    @Override
    public final void run() {
        FloatingSubActivity activity = this.activity;
        if (confirmed) {
            activity.splitSelected = true;
        } else {
            int index = FloatingSubActivity.DEFAULT_INDEX;
        }
        activity.logPageEvent("requestScreenCapture_explain_confirm");
        activity.runWhenResumed(new DialogTask(3, activity));
    }
}
