/*
 * On success, LoginResultTask type 2 is posted with the e-mail captured at construction; the
 * response JSON itself is not passed on. On error, SwitchTask type 3 is posted with the error
 * text. Both run through the login activity's runOnUiThread.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorJsonCallback;
import app.tasks.SwitchTask;

import org.json.JSONObject;

// Hands the e-mail login result over to the UI thread.
public final class EmailLoginCallback implements ErrorJsonCallback {
    public final LoginEmailActivity activity;
    public final String email;

    public EmailLoginCallback(LoginEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        LoginResultTask task = new LoginResultTask(this, 2, email);
        activity.runOnUiThread(task);
    }

    @Override
    public void onError(String error) {
        SwitchTask task = new SwitchTask(this, 3, error);
        activity.runOnUiThread(task);
    }
}
