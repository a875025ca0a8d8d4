package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

import java.util.HashMap;

import app.ui.binding.EmailPasswdBinding;

/**
 * Submit on the password screen: sets the account's password with the verified email and code,
 * and the token and uid the code check returned. Type 0 is a new account, 1 a reset.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SubmitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        EmailPasswdActivity activity = (EmailPasswdActivity) target;
        activity.refreshPage();
        HashMap params = new HashMap();
        params.put("email", activity.email);
        params.put("code", activity.verifyCode);
        params.put("token", activity.token);
        params.put("uid", activity.userId);
        params.put("type", activity.loginType);
        params.put("password", ((EmailPasswdBinding) activity.binding).passwordInput.getText().toString());
        activity.rtvtUtils.requestLogin("account/email_set_password", params, BaseStruct.LoginType.EMAIL, new EmailPasswdCallback(activity));
    }
}
