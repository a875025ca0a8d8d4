/*
 * Handles a tap on one login option inside a dialog. It closes the dialog if it is still showing,
 * ticks the agreement checkbox, and then starts the login flow that matches the stored login type.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import app.ui.binding.LoginViewBinding;

import com.seldara.viitor.frame.BaseStruct;

public final class LoginOptionClickListener implements View.OnClickListener {
    public final NewLoginActivity activity;
    public final Dialog dialog;
    public final BaseStruct.LoginType loginType;

    public LoginOptionClickListener(NewLoginActivity newLoginActivity, Dialog dialog, BaseStruct.LoginType loginType) {
        this.activity = newLoginActivity;
        this.dialog = dialog;
        this.loginType = loginType;
    }

    @Override
    public final void onClick(View view) {
        NewLoginActivity newLoginActivity = this.activity;
        int i = NewLoginActivity.REQUEST_NONE;
        newLoginActivity.getClass();
        // The dismiss is guarded by the activity's state and wrapped in a try, so a failure there
        // does not stop the login from starting.
        try {
            if (!newLoginActivity.activity.isFinishing() && !newLoginActivity.activity.isDestroyed()) {
                Dialog dialog = this.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception unused) {
        }
        ((LoginViewBinding) newLoginActivity.binding).agreementCheckBox.setChecked(true);
        BaseStruct.LoginType loginType = this.loginType;
        // Login types other than the two handled here only tick the checkbox and start no flow.
        if (loginType == BaseStruct.LoginType.WECHAT) {
            newLoginActivity.loginWechat();
        } else if (loginType == BaseStruct.LoginType.ALIPAY) {
            newLoginActivity.loginAlipay();
        }
    }
}
