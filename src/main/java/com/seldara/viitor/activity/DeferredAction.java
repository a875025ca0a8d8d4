/*
 * Wraps one of four deferred UI actions in a Runnable, choosing the work by the action code and
 * casting target and payload to the types that code expects. Code 0 shows a timed loading dialog
 * with the payload as its text. Code 1 updates the feedback image counter. Code 2 reports a
 * password reset and opens email verification. Any other code passes the payload to the new-login
 * handler.
 */
package com.seldara.viitor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.LoadingDialogHelper;

import app.ui.binding.FeedbackBinding;
import mapping.LoginTypeMapper;

import java.io.Serializable;
import java.util.ArrayList;

public final class DeferredAction implements Runnable {
    public final int action;
    public final Object target;
    public final Serializable payload;

    public DeferredAction(Object target, Serializable payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        Object runTarget = this.target;
        Object runPayload = this.payload;
        // If the action code and the target's type do not match, the cast throws
        // ClassCastException.
        switch (action) {
            case 0:
                BaseActivity base = (BaseActivity) runTarget;
                int baseDefault = BaseActivity.DEFAULT_VALUE;
                base.runOnUiSafe();
                // The returned dialog replaces the activity's loadingDialog reference.
                base.loadingDialog = LoadingDialogHelper.getInstance()
                        .showTimedDialog(base, (String) runPayload, 20L);
                return;
            case 1:
                FeedbackActivity feedback = (FeedbackActivity) runTarget;
                int feedbackDefault = FeedbackActivity.DEFAULT_INDEX;
                ((FeedbackBinding) feedback.binding).imageCountText.setText(" (" + ((ArrayList<?>) runPayload).size() + "/3)");
                return;
            case 2:
                ForgotPasswordCallback forgot = (ForgotPasswordCallback) runTarget;
                ForgotPasswordActivity act = forgot.activity;
                act.runOnUiSafe();
                Toast.makeText(act, act.getString(R.string.password_reset_success), Toast.LENGTH_SHORT).show();
                String runEmail = (String) runPayload;
                int initValue = EmailVerifyCodeActivity.initialValue;
                // The email from the payload is passed to the verification screen as the "email"
                // extra.
                Intent intent = new Intent(act, EmailVerifyCodeActivity.class);
                intent.putExtra("email", runEmail);
                intent.putExtra("emailType", LoginTypeMapper.nameOf(4));
                act.startActivity(intent);
                return;
            default:
                NewLoginActivity newLogin = (NewLoginActivity) runTarget;
                int requestNone = NewLoginActivity.REQUEST_NONE;
                newLogin.handleLoginResult((String) runPayload);
        }
    }
}
