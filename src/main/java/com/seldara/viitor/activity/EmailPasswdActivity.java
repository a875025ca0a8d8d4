/*
 * Final step of an email flow where the user types a new password twice. initViews reads the
 * email, code, token, uid and type extras and wires the click handlers. One shared watcher enables
 * submit only when both fields hold the same text of at least six characters. finishWithLogin ends
 * the flow: when login data is present and the type is 0, it saves the user, announces the email
 * login and opens the home screen; otherwise it returns to the email login screen.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.EmailPasswdBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class EmailPasswdActivity extends BaseActivity {
    public static final int defaultValue = 0;

    /**
     * These start as empty strings, but initViews replaces them with the intent extras, and
     * getStringExtra returns null for any extra that is absent.
     */
    public String email = "";
    public String verifyCode = "";
    public String token = "";
    public String userId = "";
    /**
     * Read from the "type" extra with a default of 0; finishWithLogin completes a login only when
     * this is 0.
     */
    public int loginType;
    /**
     * Not set here; finishWithLogin treats null as no login to complete and falls back to the
     * email login screen.
     */
    public JSONObject loginData;
    public boolean hasVerified = false;
    public boolean isSubmitting = false;

    @Override
    public final ViewBinding inflateBinding() {
        // Each lookup records its id first, so the exception below names the first required view
        // that the layout lacks.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_email_passwd, null, false);
        int id = R.id.password_input;
        EditText passwordInput = (EditText) ViewBindings.findChildViewById(view, R.id.password_input);
        if (passwordInput != null) {
            id = R.id.password_edit;
            EditText confirmInput = (EditText) ViewBindings.findChildViewById(view, R.id.password_edit);
            if (confirmInput != null) {
                id = R.id.password_toggle;
                ImageView passwordToggle = (ImageView) ViewBindings.findChildViewById(view, R.id.password_toggle);
                if (passwordToggle != null) {
                    id = R.id.confirm_toggle;
                    ImageView confirmToggle = (ImageView) ViewBindings.findChildViewById(view, R.id.confirm_toggle);
                    if (confirmToggle != null) {
                        id = R.id.back_layout;
                        LinearLayout section1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
                        if (section1 != null) {
                            id = R.id.login_email_view;
                            LinearLayout section2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.login_email_view);
                            if (section2 != null) {
                                id = R.id.login_email_relative_layout;
                                RelativeLayout section3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.login_email_relative_layout);
                                if (section3 != null) {
                                    id = R.id.email_passwd_relative_layout;
                                    RelativeLayout section4 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.email_passwd_relative_layout);
                                    if (section4 != null) {
                                        id = R.id.email_passwd_linear_layout;
                                        LinearLayout section5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.email_passwd_linear_layout);
                                        if (section5 != null) {
                                            id = R.id.email_passwd_linear_layout_2;
                                            LinearLayout section6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.email_passwd_linear_layout_2);
                                            if (section6 != null) {
                                                id = R.id.submit_button;
                                                TextView submitButton = (TextView) ViewBindings.findChildViewById(view, R.id.submit_button);
                                                if (submitButton != null) {
                                                    id = R.id.forgot_button;
                                                    TextView forgotButton = (TextView) ViewBindings.findChildViewById(view, R.id.forgot_button);
                                                    if (forgotButton != null) {
                                                        id = R.id.hint_text_4;
                                                        TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.hint_text_4);
                                                        if (hintText != null) {
                                                            id = R.id.toolbar_title;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                                                            if (titleText != null) {
                                                                // The layout root is cast to FrameLayout, so the
                                                                // layout must have one at its top or this throws
                                                                // ClassCastException.
                                                                return new EmailPasswdBinding((FrameLayout) view, passwordInput, confirmInput,
                                                                        passwordToggle, confirmToggle, section1, section2, section3, section4,
                                                                        section5, section6, submitButton, forgotButton, hintText, titleText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the recorded id
        // into its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        verifyCode = intent.getStringExtra("code");
        token = intent.getStringExtra("token");
        userId = intent.getStringExtra("uid");
        loginType = intent.getIntExtra("type", 0);

        ((EmailPasswdBinding) binding).titleText.setText(R.string.dispatch44_enter_password);
        ((EmailPasswdBinding) binding).section1.setOnClickListener(new LoginClickListener(3, this));
        ((EmailPasswdBinding) binding).section6.setOnClickListener(new LoginClickListener(4, this));
        ((EmailPasswdBinding) binding).forgotButton.setOnClickListener(new LoginClickListener(5, this));
        // A single watcher serves both fields, so typing in either one rechecks the pair together.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read directly instead of using s, because the check needs the
                // other field's text too.
                String confirmPassword = ((EmailPasswdBinding) binding).confirmInput.getText().toString();
                String newPassword = ((EmailPasswdBinding) binding).passwordInput.getText().toString();
                // "abc123" in both fields gives true. "abc12" in both fails the six-character
                // minimum, and "abc123" against "abc124" fails the match. Until the first edit,
                // the button keeps the enabled state the layout gives it.
                boolean enabled = confirmPassword.length() >= 6 && newPassword.length() >= 6 && confirmPassword.equals(newPassword);
                ((EmailPasswdBinding) binding).submitButton.setEnabled(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((EmailPasswdBinding) binding).confirmInput.addTextChangedListener(textWatcher);
        ((EmailPasswdBinding) binding).passwordInput.addTextChangedListener(textWatcher);
        ((EmailPasswdBinding) binding).submitButton.setOnClickListener(new SubmitClickListener(3, this));
        ((EmailPasswdBinding) binding).section3.setOnClickListener(new ClickHandler(3, this));
        ((EmailPasswdBinding) binding).section4.setOnClickListener(new ButtonClickListener(3, this));
    }

    public final void finishWithLogin() {
        // Both conditions must hold for the direct login path; anything else falls through to the
        // email login screen.
        if (loginData != null && loginType == 0) {
            // Saves the user info, then posts a LoginParams event tagged as an email login for
            // EventBus subscribers, then opens home and closes this screen.
            rtvtUtils.saveUserInfo(loginData);
            EventBus.getDefault().post(new LoginParams(BaseStruct.LoginType.EMAIL, loginData));
            HomeNewActivity.start(currentActivity);
            finish();
            return;
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginEmailActivity is already in the task, the
        // activities above it, this one included, are closed and it comes to the front. The intent
        // carries the backEmailLogin extra set to true.
        Intent intent = new Intent(this, LoginEmailActivity.class);
        intent.putExtra("backEmailLogin", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish also closes this screen in the case where no LoginEmailActivity was already in
        // the task.
        finish();
    }
}
