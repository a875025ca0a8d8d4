/*
 * Routes clicks on the sign-in screens through one listener. The kind picks the branch, and the
 * target is cast to the screen type that branch expects, so a kind paired with the wrong screen
 * throws ClassCastException at click time. Kinds 0 to 2 work on the email screen, 3 and 4 on the
 * password screen, and 5 on any BaseActivity. Kind 6 and every unlisted kind work on
 * NewLoginActivity. Most branches hand off to the activity or to callbacks that answer later.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.GoogleSignInHelper;

import java.util.HashMap;

import app.ui.binding.ActivityLoginEmailBinding;
import app.ui.binding.AgreementDialogBinding;

/**
 * Clicks on the sign-in screens, chosen by kind; target is the screen the kind names.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * This is typed Object because one listener class serves several screens, and each case casts
     * it.
     */
    public final Object target;

    public LoginClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Google button on the email screen; the result comes back to its onActivityResult.
                LoginEmailActivity activity = (LoginEmailActivity) target;
                activity.logAgentUtils.reportLogin(BaseStruct.LoginType.GOOGLE);
                // The request code 9001 returns with the result, so a change here must also be
                // made where the result is handled.
                activity.startActivityForResult(GoogleSignInHelper.buildSignInClient(activity).getSignInIntent(), 9001);
                return;
            }
            case 1: {
                // Sign-in (mode 1) or sign-up (mode 2). Without the agreement ticked, a dialog asks
                // for it first and its agree button carries on with the same email and password.
                LoginEmailActivity activity = (LoginEmailActivity) target;
                ActivityLoginEmailBinding binding = activity.binding;
                // The email is trimmed so that stray spaces do not reach the server; the password
                // is sent as typed, spaces included.
                String email = binding.emailEdit.getText().toString().trim();
                String password = binding.passwordEdit.getText().toString();
                if (binding.agreeCheckBox.isChecked()) {
                    // Mode 1 signs in at once; any other mode value takes the sign-up path.
                    if (activity.loginMode == 1) {
                        activity.loginWithEmail(email, password);
                    } else {
                        activity.refreshPage();
                        HashMap params = new HashMap();
                        params.put("email", email);
                        // For sign-up, the server first mails a code. The reply goes to
                        // EmailLoginCallback, which holds this email for the verify-code screen.
                        activity.rtvtUtils.requestLogin("account/send_email_verify", params, BaseStruct.LoginType.EMAIL, new EmailLoginCallback(activity, email));
                    }
                    // Returning here keeps the agreement dialog from showing once the box is
                    // ticked.
                    return;
                }
                AgreementDialogBinding dialogBinding = AgreementDialogBinding.inflate(LayoutInflater.from(activity));
                Dialog dialog = new Dialog(activity, R.style.PrivacyDialog);
                dialog.setContentView(dialogBinding.root);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Wrap-content width and height with centre gravity make the dialog float at its
                // own size in the middle, instead of filling the window.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                dialogBinding.agreementText.setText(R.string.p_privacy_utils_alert);
                dialogBinding.cancelButton.setOnClickListener(new ClickHandler(5, dialog));
                // The agree button gets the values read above, so any edits made while the dialog
                // is open are not used.
                if (activity.loginMode == 1) {
                    dialogBinding.agreeButton.setOnClickListener(new EmailLoginClickListener(activity, dialog, email, password));
                } else {
                    dialogBinding.agreeButton.setOnClickListener(new DialogClickListener2(activity, dialog, email, 0));
                }
                dialog.show();
                return;
            }
            case 2: {
                LoginEmailActivity activity = (LoginEmailActivity) target;
                activity.startActivity(new Intent(activity, AccountCancelActivity.class));
                return;
            }
            case 3:
                ((EmailPasswdActivity) target).finish();
                return;
            case 4:
                ((EmailPasswdActivity) target).hideKeyboard();
                return;
            case 5: {
                BaseActivity activity = (BaseActivity) target;
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                return;
            }
            case 6:
                ((NewLoginActivity) target).loginWithType(BaseStruct.LoginType.WECHAT);
                return;
            default: {
                // Phone-number sign-in: one-tap when the carrier allows it, else the SDK's SMS
                // page; a failure is shown here.
                NewLoginActivity activity = (NewLoginActivity) target;
                AliFusionTask.INSTANCE.start(activity, new ActivityHolder(activity));
                return;
            }
        }
    }
}
