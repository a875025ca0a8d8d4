/*
 * Posts LoginResultTask to the password activity's UI thread: type 0 with the response JSON on
 * success, or type 1 with the error string on failure. The follow-up work therefore runs on the
 * main thread.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;

// Hands the password login result over to the UI thread.
public final class EmailPasswdCallback implements ErrorJsonCallback {

    public final EmailPasswdActivity activity;

    public EmailPasswdCallback(EmailPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        LoginResultTask task = new LoginResultTask(this, 0, response);
        activity.runOnUiThread(task);
    }

    @Override
    public void onError(final String error) {
        LoginResultTask task = new LoginResultTask(this, 1, error);
        activity.runOnUiThread(task);
    }
}
