/*
 * Confirms the login terms dialog: it ticks the agreement box, closes the dialog, then logs in
 * with the email and password captured at construction. The credentials stay in fields for as long
 * as the listener is referenced.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

public final class EmailLoginClickListener implements View.OnClickListener {

    public final LoginEmailActivity activity;

    public final Dialog dialog;

    public final String username;

    public final String password;

    public EmailLoginClickListener(LoginEmailActivity loginEmailActivity, Dialog dialog, String str, String str2) {
        this.activity = loginEmailActivity;
        this.dialog = dialog;
        this.username = str;
        this.password = str2;
    }

    @Override
    public final void onClick(View view) {
        int i = LoginEmailActivity.DEFAULT_LOGIN_MODE;
        LoginEmailActivity loginEmailActivity = this.activity;
        loginEmailActivity.binding.agreeCheckBox.setChecked(true);
        this.dialog.dismiss();
        loginEmailActivity.loginWithEmail(this.username, this.password);
    }
}
