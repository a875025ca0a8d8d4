/*
 * Result callback for a password reset request that hands both outcomes to the forgot password
 * screen's UI thread. The error message goes through a DispatchRunnable, and the requested email
 * goes through a DeferredAction.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorJsonCallback;

import app.coroutines.DispatchRunnable;

import org.json.JSONObject;

public final class ForgotPasswordCallback implements ErrorJsonCallback {
    public final ForgotPasswordActivity activity;
    /**
     * Address the request was made for; it is passed on to the success step.
     */
    public final String email;

    public ForgotPasswordCallback(ForgotPasswordActivity forgot_pass_act, String str) {
        this.activity = forgot_pass_act;
        this.email = str;
    }

    @Override
    public final void onError(String str) {
        this.activity.runOnUiThread(new DispatchRunnable(this, 3, str));
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        this.activity.runOnUiThread(new DeferredAction(this, this.email, 2));
    }
}
