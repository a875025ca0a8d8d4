/*
 * On success, TaskRunnable type 3 is posted carrying only this callback, so the response body is
 * dropped. On error, UiTask type 3 is posted with the error text. Both run through the
 * verification activity's runOnUiThread.
 */
package com.seldara.viitor.activity;

import app.callbacks.TaskRunnable;
import app.history.UiTask;
import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;

// Hands the verification request result over to the UI thread.
public final class EmailVerifyCallback implements ErrorJsonCallback {

    public final EmailVerifyCodeActivity activity;

    public EmailVerifyCallback(EmailVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        TaskRunnable task = new TaskRunnable(3, this);
        activity.runOnUiThread(task);
    }

    @Override
    public void onError(final String error) {
        UiTask task = new UiTask(this, 3, error);
        activity.runOnUiThread(task);
    }
}
