/*
 * Handles a login result for NewNewLoginActivity: on success it hides the loading indicator and
 * posts a ResultRunnable carrying index 0 and the JSON to the UI thread; on error it hides loading
 * and shows the message as a toast.
 */
package com.seldara.viitor.newui;

import com.seldara.viitor.frame.LoginListener;

import org.json.JSONObject;

public final class LoginCallback implements LoginListener {
    public final NewNewLoginActivity activity;

    public LoginCallback(NewNewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        NewNewLoginActivity loginActivity = this.activity;
        loginActivity.hideLoading();
        loginActivity.runOnUiThread(new ResultRunnable(this, 0, json));
    }

    @Override
    public final void onError(String msg) {
        this.activity.hideLoading();
        this.activity.rtvtUtils.showToast(this.activity, msg, true);
    }
}
