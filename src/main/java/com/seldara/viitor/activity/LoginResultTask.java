package com.seldara.viitor.activity;

import android.content.Intent;

import com.seldara.viitor.R;

import org.json.JSONObject;

import mapping.LoginTypeMapper;

/**
 * Server replies of the email screens, run on the UI thread and chosen by kind; target is the
 * callback that received the reply.
 */
public final class LoginResultTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public LoginResultTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Password set: the reply's data is the account to sign in with (sign-up only).
                EmailPasswdActivity activity = ((EmailPasswdCallback) target).activity;
                activity.runOnUiSafe();
                activity.loginData = ((JSONObject) payload).optJSONObject("data");
                activity.finishWithLogin();
                return;
            }
            case 1: {
                EmailPasswdActivity activity = ((EmailPasswdCallback) target).activity;
                activity.runOnUiSafe();
                activity.rtvtUtils.showToast(activity, (String) payload, true);
                return;
            }
            case 3: {
                NewLoginActivity activity = ((NewLoginActivity.AlipayLoginCallback) target).activity;
                activity.runOnUiSafe();
                activity.showMessage((String) payload);
                return;
            }
            default: {
                // Sign-up code sent: the code screen opens for that email.
                LoginEmailActivity activity = ((EmailLoginCallback) target).activity;
                activity.runOnUiSafe();
                activity.rtvtUtils.showToast(activity, activity.getString(R.string.verify_code_sent), true);
                Intent intent = new Intent(activity, EmailVerifyCodeActivity.class);
                intent.putExtra("email", (String) payload);
                intent.putExtra("emailType", LoginTypeMapper.nameOf(1));
                activity.startActivity(intent);
            }
        }
    }
}
