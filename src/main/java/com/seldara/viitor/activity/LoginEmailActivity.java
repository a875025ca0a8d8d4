/*
 * Runs the email screen in two modes: mode 1 signs in with email and password, and mode 2
 * registers with an email only. refreshLoginMode clears the fields and swaps the visible views for
 * the current mode. Two text watchers keep emailFilled and passwordFilled in step with the fields
 * and call updateLoginButton on each change, so the button's enabled state follows every
 * keystroke. Email sign-in posts the fields and the device id through rtvtUtils.requestLogin, and
 * EmailLoginCallback answers on the UI thread. A Google result arrives in onActivityResult under
 * request code 9001 and goes to loginWithGoogle, which saves the returned user data before handing
 * it on.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.util.Log;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.AccountCancelService;
import com.seldara.viitor.utils.GoogleSignInHelper;
import com.seldara.viitor.utils.LayoutListener;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.TextLinkHelper;
import com.seldara.viitor.utils.UnderlineClickableSpan;

import app.ui.binding.ActivityLoginEmailBinding;
import app.dispatch3.MultiClickListener;
import mapping.LoginTypeMapper;
import app.runnables.ActionRunnable;
import app.payment.widget.ActivityTask;
import app.payment.widget.DispatchRunnable2;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEmailActivity extends BaseActivity<ActivityLoginEmailBinding> {
    public static final int DEFAULT_INDEX;
    public static final int DEFAULT_LOGIN_MODE = 2; // 邮箱注册模式

    /**
     * Current screen mode: 1 is sign-in and 2 is registration. refreshLoginMode changes views only
     * for these two values, while updateLoginButton treats any value other than 1 as registration.
     */
    public int loginMode = 1;
    /**
     * True when the email field holds at least one character, whitespace included. The email
     * watcher sets it and refreshLoginMode resets it.
     */
    public boolean emailFilled = false;
    /**
     * Same rule for the password field; only mode 1 uses it to enable the button.
     */
    public boolean passwordFilled = false;
    /**
     * Set to this in initViews; the Google login callback uses it as the context for its error
     * toast.
     */
    public LoginEmailActivity self;
    public boolean pending = false;
    /**
     * Read from the isEmailReg intent extra; when true the screen opens in registration mode.
     */
    public boolean isEmailReg = false;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final ActivityLoginEmailBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_login_email, null, false);
        // id is moved to each view's resource id before that view is looked up, so when a lookup
        // fails the exception below names the first missing view. For example, a layout without
        // password_edit stops with id = R.id.password_edit, and the message ends in
        // id/password_edit.
        int id = R.id.agreement_check_box;
        CheckBox agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(root, R.id.agreement_check_box);
        if (agreeCheckBox != null) {
            id = R.id.email_input;
            EditText emailEdit = (EditText) ViewBindings.findChildViewById(root, R.id.email_input);
            if (emailEdit != null) {
                id = R.id.password_edit;
                EditText passwordEdit = (EditText) ViewBindings.findChildViewById(root, R.id.password_edit);
                if (passwordEdit != null) {
                    id = R.id.logo_image_2;
                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(root, R.id.logo_image_2);
                    if (logoImage != null) {
                        id = R.id.password_toggle;
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, R.id.password_toggle);
                        if (iconImage != null) {
                            id = R.id.back_layout;
                            LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.back_layout);
                            if (backLayout != null) {
                                id = R.id.login_email_view;
                                // login_email_view is only checked for presence; it is not passed
                                // into the binding.
                                if (ViewBindings.findChildViewById(root, R.id.login_email_view) != null) {
                                    id = R.id.login_email_relative_layout;
                                    RelativeLayout otherLoginLayout =
                                            (RelativeLayout) ViewBindings.findChildViewById(root, R.id.login_email_relative_layout);
                                    if (otherLoginLayout != null) {
                                        id = R.id.login_email_linear_layout;
                                        LinearLayout passwordLayout =
                                                (LinearLayout) ViewBindings.findChildViewById(root, R.id.login_email_linear_layout);
                                        if (passwordLayout != null) {
                                            id = R.id.login_email_linear_layout_2;
                                            LinearLayout optionLayout =
                                                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.login_email_linear_layout_2);
                                            if (optionLayout != null) {
                                                id = R.id.login_email_text_view;
                                                TextView loginButton =
                                                        (TextView) ViewBindings.findChildViewById(root, R.id.login_email_text_view);
                                                if (loginButton != null) {
                                                    id = R.id.login_email_text_view_2;
                                                    TextView googleLoginButton =
                                                            (TextView) ViewBindings.findChildViewById(root, R.id.login_email_text_view_2);
                                                    if (googleLoginButton != null) {
                                                        id = R.id.login_email_text_view_3;
                                                        TextView registerAgreementText =
                                                                (TextView) ViewBindings.findChildViewById(root, R.id.login_email_text_view_3);
                                                        if (registerAgreementText != null) {
                                                            id = R.id.agreement_text;
                                                            TextView cancelAccountText =
                                                                    (TextView) ViewBindings.findChildViewById(root, R.id.agreement_text);
                                                            if (cancelAccountText != null) {
                                                                id = R.id.login_email_text_view_4;
                                                                TextView loginAgreementText =
                                                                        (TextView) ViewBindings.findChildViewById(root, R.id.login_email_text_view_4);
                                                                if (loginAgreementText != null) {
                                                                    id = R.id.toolbar_title;
                                                                    TextView titleText =
                                                                            (TextView) ViewBindings.findChildViewById(root, R.id.toolbar_title);
                                                                    if (titleText != null) {
                                                                        // The layout root must be a FrameLayout, or this
                                                                        // cast throws ClassCastException even when every
                                                                        // child view is found.
                                                                        return new ActivityLoginEmailBinding((FrameLayout) root,
                                                                                agreeCheckBox, emailEdit, passwordEdit, logoImage,
                                                                                iconImage, backLayout, otherLoginLayout,
                                                                                passwordLayout, optionLayout, loginButton,
                                                                                googleLoginButton, registerAgreementText,
                                                                                cancelAccountText, loginAgreementText, titleText);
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
            }
        }
        // getResourceName returns the full package:type/entry name, for example one ending in
        // id/toolbar_title when only the title is missing.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onReady() {
        // Builds the Google sign-in client for this activity; the returned client is not stored
        // here.
        GoogleSignInHelper.getInstance().buildSignInClient(this);
    }

    @Override
    public final void initViews() {
        // self must be set before any Google login reply arrives, since that reply's error path
        // shows its toast through self.
        self = this;
        isEmailReg = getIntent().getBooleanExtra("isEmailReg", false);
        boolean backEmailLogin = getIntent().getBooleanExtra("backEmailLogin", false);

        binding.backLayout.setOnClickListener(new MultiClickListener(8, this));

        // 设置登录模式
        if (isEmailReg) {
            // isEmailReg is checked first, so it wins when both extras are true. With neither
            // extra, loginMode keeps its field default of 1.
            loginMode = DEFAULT_LOGIN_MODE;
        } else if (backEmailLogin) {
            loginMode = 1;
        }

        // Must come after the mode choice, since refreshLoginMode reads loginMode. The text
        // watchers are only added further down, so this first call relies on its own explicit
        // reset of the filled flags rather than on watcher callbacks.
        refreshLoginMode();
        // 创建协议文本的点击区域
        UnderlineClickableSpan protocol = new UnderlineClickableSpan(false, R.color.btn_txt_i, new ActivityTask(6, this));
        UnderlineClickableSpan privacy = new UnderlineClickableSpan(false, R.color.btn_txt_i, new DispatchRunnable2(9, this));
        // 应用样式到指定区域
        AccountCancelService.INSTANCE.applySpan(currentActivity, protocol, R.string.p_t, 6, 24,
                binding.registerAgreementText);
        // Each span goes to its own text view: protocol to the register agreement and privacy to
        // the login agreement. refreshLoginMode shows only one of these two views in each mode.
        AccountCancelService.INSTANCE.applySpan(currentActivity, privacy, R.string.p_2, 5, 17,
                binding.loginAgreementText);

        binding.googleLoginButton.setOnClickListener(new LoginClickListener(0, this));
        binding.loginButton.setOnClickListener(new LoginClickListener(1, this));

        binding.emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // length counts spaces too, so "   " sets emailFilled to true. In mode 1 that,
                // together with a filled password, enables the button, while mode 2 also needs the
                // trimmed text to pass isValidEmail.
                LoginEmailActivity.this.emailFilled = s.length() != 0;
                // Called on each change so the button follows every keystroke, including the
                // clearing done by later refreshLoginMode calls once the watchers exist.
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the email watcher: any character, spaces included, marks the
                // password as filled.
                LoginEmailActivity.this.passwordFilled = s.length() != 0;
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.otherLoginLayout.setOnClickListener(new LoginClickListener(5, this));
        binding.emailEdit.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutListener(binding.emailEdit));

        binding.passwordEdit.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutListener(binding.passwordEdit));

        // 设置账号注销按钮
        TextLinkHelper.setup(this, R.string.p_cancel_account, binding.cancelAccountText,
                !rtvtUtils.isChinaRegion());
        binding.cancelAccountText.setOnClickListener(new LoginClickListener(2, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 初始化隐私协议复选框状态
        if (rtvtUtils.isChinaRegion()) {
            // Inside the China region the box is shown and keeps whatever state the user gave it.
            binding.agreeCheckBox.setVisibility(View.VISIBLE);
        } else {
            // 协议已同意设置为不可见可选
            binding.agreeCheckBox.setChecked(true);
            // This runs on every onStart, so outside the China region the box is checked and
            // hidden again each time the screen becomes visible. Any later check of its state sees
            // it checked.
            binding.agreeCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the field's hint with the given string resource, sized by the hint_text_size
     * dimension. AbsoluteSizeSpan with a single int argument takes pixels, which
     * getDimensionPixelSize supplies. Only the hint's size changes, not the size of the typed
     * text.
     */
    public final void setStyledHint(EditText editText, int resId) {
        String hint = getString(resId);
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.hint_text_size));
        // The span covers the whole hint, from index 0 to its length.
        spannableString.setSpan(span, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableString);
    }

    /**
     * refreshPage runs before the request. Email, password and the device id then go to
     * account/email_login tagged as EMAIL.
     */
    public final void loginWithEmail(String email, String password) {
        refreshPage();
        HashMap params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("uuid", rtvtUtils.getDeviceId());
        // 处理
        rtvtUtils.requestLogin("account/email_login", params, BaseStruct.LoginType.EMAIL, new EmailLoginCallback(this));
    }

    /**
     * Sends the account email and ID token, with the device id, to account/google_login tagged as
     * GOOGLE. This method does not call refreshPage itself; onActivityResult calls it just before.
     */
    public final void loginWithGoogle(String email, String idToken) {
        HashMap param = new HashMap<>();
        param.put("email", email);
        param.put("idToken", idToken);
        param.put("uuid", rtvtUtils.getDeviceId());

        rtvtUtils.requestLogin("account/google_login", param, BaseStruct.LoginType.GOOGLE, new ErrorJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                hideKeyboard();
                Objects.toString(response);
                try {
                    // A reply without a data object throws JSONException here. That path only
                    // logs, so the user sees no message and the sign-in goes no further.
                    JSONObject data = response.getJSONObject("data");
                    // loginType is written into the data before saving, so the stored user info
                    // records Google as the sign-in method.
                    data.put("loginType", BaseStruct.LoginType.GOOGLE.value());
                    rtvtUtils.saveUserInfo(data);
                    // The saved data object is passed to TaskRunnable with action 3, which runs on
                    // the UI thread.
                    runOnUiThread(new app.sheets.TaskRunnable(LoginEmailActivity.this, 3, data));

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("LoginEmailActivity", "loadGoogleLogin error:" + e);
                }

            }

            @Override
            public void onError(String errorMessage) {
                // The keyboard is hidden before the server's error text is shown as a toast.
                hideKeyboard();
                rtvtUtils.showToast(self, errorMessage, true);
            }
        });
    }

    public final void refreshLoginMode() {
        binding.emailEdit.setText("");
        binding.passwordEdit.setText("");
        // The flags are reset by hand because no watcher is attached yet during the first call
        // from initViews, so nothing else would react to the cleared text.
        emailFilled = false;
        passwordFilled = false;
        // Mode 1 shows the logo, the password and option rows, the Google button and the
        // other-login area, and sets masked password input. Mode 2 hides several of these, so a
        // switch back must restore them.
        if (loginMode == 1) {
            binding.logoImage.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.passwordLayout.setVisibility(View.VISIBLE);
            binding.optionLayout.setVisibility(View.VISIBLE);
            binding.googleLoginButton.setVisibility(View.VISIBLE);
            binding.otherLoginLayout.setVisibility(View.VISIBLE);
            binding.loginButton.setText(R.string.p_login);
            binding.loginAgreementText.setVisibility(View.VISIBLE);
            binding.registerAgreementText.setVisibility(View.GONE);
            binding.passwordEdit.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 密码隐藏输入
            setStyledHint(binding.passwordEdit, R.string.password_hint);
        } else if (loginMode == 2) {
            binding.logoImage.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.passwordLayout.setVisibility(View.GONE);
            binding.optionLayout.setVisibility(View.GONE);
            binding.googleLoginButton.setVisibility(View.GONE);
            binding.loginAgreementText.setVisibility(View.GONE);
            binding.registerAgreementText.setVisibility(View.VISIBLE);
            binding.loginButton.setText(R.string.p_reg);
        }

        // The email hint is set in both modes; the password hint is set only in mode 1, where the
        // password row is visible.
        setStyledHint(binding.emailEdit, R.string.email_hint);
        // 根据登录模式设置标题
        binding.titleText.setText(
                LoginTypeMapper.map(loginMode) == 1
                        ? R.string.p_uemail_email
                        : R.string.p_uemail
        );
        // Runs last so the button matches the now empty fields; with emailFilled false, the button
        // is disabled in either mode.
        updateLoginButton();
    }

    // 更新登录按钮状态
    public final void updateLoginButton() {
        boolean enabled;
        if (loginMode == 1) {
            // 普通登录模式：需要邮箱和密码
            enabled = emailFilled && passwordFilled;
        } else {
            // 注册模式：检查邮箱是否有效
            String email = binding.emailEdit.getText().toString().trim();
            enabled = emailFilled && RTVTUtils.isValidEmail(email);
        }
        binding.loginButton.setEnabled(enabled);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode -1 is Activity.RESULT_OK, so only a successful result under request code 9001
        // reaches the account parsing.
        if (requestCode == 9001 && resultCode == -1) {
            Task<GoogleSignInAccount> signInResult = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult rethrows a failed sign-in as ApiException, which carries the status
                // code checked below.
                GoogleSignInAccount account = signInResult.getResult(ApiException.class);
                String email = account.getEmail();
                String gson = new Gson().toJson(account);
                // refreshPage runs before the server request, as in loginWithEmail.
                refreshPage();
                loginWithGoogle(account.getEmail(), account.getIdToken());
            } catch (ApiException e) {
                e.printStackTrace();
                // Status 12500 gets the localized p_setup_google_emulator text; any other status
                // is shown as its raw number.
                if (e.getStatusCode() == 12500) {
                    rtvtUtils.showToast(this, getString(R.string.p_setup_google_emulator), true);

                } else {
                    rtvtUtils.showToast(this, "google login erro:" + e.getStatusCode(), true);
                }
            }
        } else if (requestCode == 9001) {
            // A 9001 result with any code other than RESULT_OK, a cancel included, is shown with
            // its raw result code.
            rtvtUtils.showToast(this, "google login error:" + resultCode, true);
        }
    }

    /**
     * Reply to the email sign-in; both outcomes run on the UI thread (TaskRunnable 1 signs in,
     * ActionRunnable 6 shows the error).
     */
    public static final class EmailLoginCallback implements ErrorJsonCallback {
        /**
         * The activity whose runOnUiThread receives both outcomes.
         */
        public final LoginEmailActivity outer;

        public EmailLoginCallback(LoginEmailActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(JSONObject response) {
            outer.runOnUiThread(new TaskRunnable(this, 1, response));
        }

        @Override
        public void onError(String errorMessage) {
            outer.runOnUiThread(new ActionRunnable(this, 6, errorMessage));
        }
    }
}
