/*
 * Handles the server reply to an email registration from EmailPasswdActivity: a nonzero status is
 * passed with the activity to a helper, while status zero opens LoginActivity1 and closes the
 * registration screen.
 */
package com.seldara.viitor.activity;

import android.content.Intent;

import app.model.ResponseCallback;

import org.json.JSONObject;

public final class RegisterCallback implements ResponseCallback
{
    public final EmailPasswdActivity activity;

    public RegisterCallback(EmailPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        EmailPasswdActivity activity = this.activity;
        // optInt yields 0 when "status" is missing or not numeric, so such a reply counts as
        // success.
        int errcode = response.optInt("status");

        if (errcode != 0)
        {
            androidx.activity.x_2.H(activity, errcode);
            return;
        }

        int initValue = LoginActivity1.INIT_VALUE;
        Intent startIntent = new Intent(activity, LoginActivity1.class);
        startIntent.putExtra("isEmailReg", false);
        startIntent.putExtra("backEmailLogin", true);
        activity.startActivity(startIntent);
        activity.finish();
    }

    @Override
    public final void onText(String text) {
        activity.util.showToast(activity, "reg mail error:" + text);
    }
}
