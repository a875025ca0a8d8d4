/*
 * Drives the sign-in screen: it inflates and checks the layout, wires the WeChat, Alipay and
 * quick-login entries, and gates each login behind the agreement checkbox or a confirmation
 * dialog. WeChat sign-in runs one of two flows. The QR flow fetches signing parameters from the
 * server and hands them to a diffdev OAuth session, whose listener shows the code and exchanges
 * the result. The other flow sends an auth request to the installed app, with a callback parked in
 * a static WXEntryActivity field. Alipay sign-in goes through OpenAuthTask, and a pending authCode
 * found by onResume is submitted to the server. onDestroy stops the QR session and releases the
 * static callback.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dispatch3.ActionTask;
import app.dispatch3.LayoutTrimRunnable;
import app.ui.binding.AgreementDialogBinding;
import app.ui.binding.LoginViewBinding;
import app.runnables.ActionRunnable;
import app.runnables.DispatchRunnable;
import app.tasks.UiCallbackTask;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alipay.sdk.app.OpenAuthTask;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct.LoginType;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.UnderlineClickableSpan;
import com.seldara.viitor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {
    /**
     * Pending Alipay auth code. It is volatile, so a write from another thread is seen by
     * onResume. submitAlipayAuthCode consumes it at most once by clearing it before sending.
     */
    public volatile String authCode;
    /**
     * Receives QR image and result callbacks for diffDevAuth; it is created in onReady together
     * with that session.
     */
    public WechatAuthListener authListener;
    /**
     * QR-code OAuth session, used for auth only in QR login mode. onDestroy detaches its listeners
     * and stops it unconditionally, so onReady must have run before the screen is destroyed.
     */
    public IDiffDevOAuth diffDevAuth;
    /**
     * Read from the launching intent's firstCome extra in initViews; false when the extra is
     * absent.
     */
    public boolean firstCome = false;
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_CODE = 0;
    // This screen as its click handlers reach it.
    public NewLoginActivity hostActivity;

    /**
     * Creates the QR OAuth session and its listener, which loginWechat and onDestroy then rely on.
     */
    @Override
    public final void onReady() {
        diffDevAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        authListener = new WechatAuthListener(this);
        hostActivity = this;
    }

    /**
     * Inflates the layout without a parent and checks each required child in turn, keeping id on
     * the view currently looked up. The first missing view breaks the chain, and its resource name
     * goes into the NullPointerException below. Several views, such as the text views and the
     * constraint layout, are only checked for presence and are not stored in the binding.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_new_login, null, false);
        int id = R.id.agreement_check_box;
        CheckBox agreementCheckBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.agreement_check_box);
        if (agreementCheckBox != null) {
            id = R.id.logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, R.id.logo_image);
            if (logoImage != null) {
                id = R.id.new_login_image_view;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.new_login_image_view) != null) {
                    id = R.id.qr_code_image_2;
                    ImageView qrCodeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.qr_code_image_2);
                    if (qrCodeImage != null) {
                        id = R.id.login_frame;
                        FrameLayout loginFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.login_frame);
                        if (loginFrame != null) {
                            id = R.id.alipay_login_layout;
                            LinearLayout alipayLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.alipay_login_layout);
                            if (alipayLoginLayout != null) {
                                id = R.id.wechat_login_layout;
                                LinearLayout wechatLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wechat_login_layout);
                                if (wechatLoginLayout != null) {
                                    id = R.id.quick_login_layout;
                                    LinearLayout quickLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.quick_login_layout);
                                    if (quickLoginLayout != null) {
                                        id = R.id.new_login_constraint_layout;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.new_login_constraint_layout) != null) {
                                            id = R.id.new_login_text_view;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.new_login_text_view) != null) {
                                                id = R.id.new_login_text_view_2;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.new_login_text_view_2) != null) {
                                                    id = R.id.new_login_text_view_3;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.new_login_text_view_3) != null) {
                                                        id = R.id.agreement_text;
                                                        TextView agreementText = (TextView) ViewBindings.findChildViewById(view, R.id.agreement_text);
                                                        if (agreementText != null) {
                                                            id = R.id.new_login_text_view_4;
                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.new_login_text_view_4) != null) {
                                                                // The root is cast to FrameLayout, so the layout's
                                                                // root must stay a FrameLayout for this cast to
                                                                // succeed.
                                                                return new LoginViewBinding((FrameLayout) view,
                                                                        agreementCheckBox, logoImage, qrCodeImage,
                                                                        loginFrame, alipayLoginLayout,
                                                                        wechatLoginLayout, quickLoginLayout,
                                                                        agreementText);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // In QR mode the QR image is shown and the quick-login entry is removed from layout.
        if (RTVTUtils.isQrLoginMode()) {
            ((LoginViewBinding) binding).qrCodeImage.setVisibility(View.VISIBLE);
            ((LoginViewBinding) binding).quickLoginLayout.setVisibility(View.GONE);
        }

        ((LoginViewBinding) binding).wechatLoginLayout.setBackground(RTVTUtils.createRoundedBackground("#000000", 10f));
        // The Alipay entry gets a filled, 1 dp stroked card with 10 dp corners; if any step
        // throws, a bare GradientDrawable is used, so setBackground still receives a drawable.
        View alipayLayout = ((LoginViewBinding) binding).alipayLoginLayout;
        GradientDrawable drawable;
        try {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.parseColor("#FFFFFF"));
            drawable.setStroke(RTVTUtils.dpToPx(1), Color.parseColor("#E8E8ED"));
            drawable.setCornerRadius(RTVTUtils.dpToPx(10.0F));
        } catch (Exception e) {
            drawable = new GradientDrawable();
        }
        alipayLayout.setBackground(drawable);

        firstCome = getIntent().getBooleanExtra("firstCome", false);
        // Logo variant follows the showDefaultLogo flag on rtvtUtils.
        if (rtvtUtils.showDefaultLogo) {
            ((LoginViewBinding) binding).logoImage.setImageResource(R.mipmap.logo_default);
        } else {
            ((LoginViewBinding) binding).logoImage.setImageResource(R.mipmap.logo_alternate);
        }

        ((LoginViewBinding) binding).quickLoginLayout.setOnClickListener(new LoginClickListener(7, this));
        ((LoginViewBinding) binding).wechatLoginLayout.setOnClickListener(new LoginClickListener(6, this));
        ((LoginViewBinding) binding).alipayLoginLayout.setOnClickListener(new app.ui.screens.ClickActionListener(9, this));
        ((LoginViewBinding) binding).loginFrame.setOnClickListener(new LoginClickListener(6, this));

        // The same clickable agreement text is applied again to the dialog in loginWithType.
        setAgreementText(((LoginViewBinding) binding).agreementText);
    }

    /**
     * Runs the chosen login only when the agreement box is ticked; types other than WECHAT and
     * ALIPAY do nothing here. Otherwise it shows a centred, wrap-content dialog that repeats the
     * agreement text.
     */
    public final void loginWithType(LoginType type) {
        if (((LoginViewBinding) binding).agreementCheckBox.isChecked()) {
            if (type == LoginType.WECHAT) {
                loginWechat();
            } else if (type == LoginType.ALIPAY) {
                loginAlipay();
            }
        } else {
            // The agreement has not been accepted yet, so ask for it first
            AgreementDialogBinding dialogBinding = AgreementDialogBinding.inflate(LayoutInflater.from(currentActivity));
            final Dialog dialog = new Dialog(currentActivity, R.style.PrivacyDialog);
            dialog.setContentView(dialogBinding.root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            setAgreementText(dialogBinding.agreementText);
            // Cancel gets action 1 with the dialog, and the agree button receives both the dialog
            // and the requested login type.
            dialogBinding.cancelButton.setOnClickListener(new ClickActionListener(this, dialog, 1));
            dialogBinding.agreeButton.setOnClickListener(new LoginOptionClickListener(this, dialog, type));
            dialog.show();
        }
    }

    /**
     * Takes one of two paths, chosen by RTVTUtils.isQrLoginMode. QR mode asks the server for
     * signing parameters and starts a diffdev QR session. Otherwise an auth request goes to the
     * installed WeChat app. Each path first calls refreshPage and reports the attempt with its own
     * login type.
     */
    public final void loginWechat() {
        refreshPage();
        if (RTVTUtils.isQrLoginMode()) {
            logAgentUtils.reportLogin(LoginType.WECHAT_QR);
            rtvtUtils.requestLogin("account/wechat_sdk_sign", new HashMap(), LoginType.WECHAT_QR, new ErrorJsonCallback() {
                @Override
                public final void onError(String errObj) {
                    runOnUiSafe();

                    rtvtUtils.showToast(activity, errObj, true);
                }

                @Override
                public final void onSuccess(JSONObject response) {
                    runOnUiSafe();
                    Objects.toString(response);
                    // The parameters may arrive wrapped in a data object or at top level; the
                    // wrapper is unwrapped when present.
                    JSONObject js = response.optJSONObject("data");
                    if (js != null) {
                        response = js;
                    }
                    // Each key is accepted in two spellings, and the lowercase one is preferred.
                    // For example, {"data":{"nonceStr":"a","signature":"s","timeStamp":"1"}}
                    // yields noncestr "a", signature "s" and timestamp "1".
                    String noncestr = response.optString("noncestr", response.optString("nonceStr", ""));
                    String signature = response.optString("signature", "");
                    String timestamp = response.optString("timestamp", response.optString("timeStamp", ""));

                    // Any empty field stops before auth is called. A false return from auth means
                    // the QR session did not start. Otherwise the QR image and the final result
                    // come back through authListener.
                    if (noncestr.isEmpty() || signature.isEmpty() || timestamp.isEmpty()) {
                        rtvtUtils.showToast(activity, "微信扫码签名参数为空", true);
                    } else if (!diffDevAuth.auth("YOUR_WECHAT_APP_ID", "snsapi_userinfo", noncestr, timestamp, signature, authListener)) {
                        rtvtUtils.showToast(activity, "拉起微信扫码失败", true);
                    }
                }

            });
        } else {
            logAgentUtils.reportLogin(LoginType.WECHAT);

            // Installed in the static slot before the checks, so the not-initialised and
            // not-installed messages travel the same sendResult route as real results. onDestroy
            // clears the slot only while this activity still owns it.
            WXEntryActivity.LoginCallback callback = new LoginCallback(this);
            WXEntryActivity.loginCallback = callback;
            IWXAPI api = MyApplication.wxApi;
            if (api == null) {
                callback.sendResult("微信未初始化");
            } else if (!api.isWXAppInstalled()) {
                callback.sendResult("您还未安装微信客户端！");
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "viitor_wx_login";
                LogAgentUtils.INSTANCE.logDebug("wechat_sendReq");
                // sendReq runs through runInBackground rather than on the UI thread; api and req
                // are captured as local values.
                RTVTUtils.INSTANCE.runInBackground(() -> api.sendReq(req));
            }
        }
    }

    /**
     * Makes four fixed character ranges of login_agreement_text clickable, each firing its own
     * runnable, and returns the spannable it set. The offsets are hard-coded, so the string must
     * be at least 45 characters long and its link words must sit at these positions.
     */
    public final SpannableString setAgreementText(TextView textView) {
        SpannableString spanString = new SpannableString(getString(R.string.login_agreement_text));
        UnderlineClickableSpan span = new UnderlineClickableSpan(false, R.color.login_agreement_link, new LayoutTrimRunnable(4, this));
        UnderlineClickableSpan span1 = new UnderlineClickableSpan(false, R.color.login_agreement_link, new app.dispatch3.DispatchRunnable(5, this));
        // setSpan end indexes are exclusive: the range 21 to 25 covers the four characters at 21,
        // 22, 23 and 24.
        spanString.setSpan(span, 21, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(span1, 26, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        UnderlineClickableSpan span2 = new UnderlineClickableSpan(false, R.color.login_agreement_link, new DispatchRunnable(3, this));
        UnderlineClickableSpan span3 = new UnderlineClickableSpan(false, R.color.login_agreement_link, new ActionTask(4, this));
        spanString.setSpan(span2, 31, 37, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(span3, 38, 45, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return spanString;
    }

    /**
     * Reports the attempt, then starts Alipay account authorization through OpenAuthTask, with the
     * auth URL as its only parameter. The callback receives both the activity and a WeakReference
     * to it.
     */
    public final void loginAlipay() {
        logAgentUtils.reportLogin(LoginType.ALIPAY);
        HashMap params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        WeakReference activityRef = new WeakReference<>(this);
        NewLoginAuthCallback callback = new NewLoginAuthCallback(this, activityRef);
        // Only one authorization may run at a time, and a repeat within 3 s is rejected. Without
        // a suitable Alipay wallet the SDK opens its H5 landing page; either way the result comes
        // back through the alipaylogin scheme to the callback.
        new OpenAuthTask(this).execute("alipaylogin", OpenAuthTask.BizType.AccountAuth, params, callback, true);
    }

    /**
     * Reads authCode once into a local, so a concurrent write cannot change the value mid-call.
     * Does nothing when no code is pending or the screen is closing.
     */
    public final void submitAlipayAuthCode() {
        String authCodeNow = authCode;
        if (authCodeNow == null || isFinishing() || isDestroyed()) {
            return;
        }
        // Cleared before the request, so a later onResume cannot submit the same code a second
        // time.
        authCode = null;
        refreshPage();

        HashMap params = new HashMap<>();
        params.put("auth_code", authCodeNow);

        // The reply goes to AlipayLoginCallback, which hands both outcomes to the UI thread.
        rtvtUtils.requestLogin("account/alipay_login", params, LoginType.ALIPAY, new AlipayLoginCallback(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logWithTag("login_view", "home");
        RTVTUtils rTVTUtils = rtvtUtils;
        // Fresh session id for each creation of this screen: a random UUID with its four dashes
        // removed, leaving 32 hex characters.
        rTVTUtils.sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A pending Alipay code is submitted on every resume; without one, only runOnUiSafe runs.
        if (authCode != null) {
            submitAlipayAuthCode();
        } else {
            runOnUiSafe();
        }
    }

    /**
     * Detaches and stops the QR session, so authListener stops receiving callbacks for this
     * screen's views. It clears the static WeChat callback only when that callback belongs to this
     * instance, which leaves a newer login screen's callback in place.
     */
    @Override
    public final void onDestroy() {
        AliFusionTask.INSTANCE.release();
        super.onDestroy();
        diffDevAuth.removeAllListeners();
        diffDevAuth.stopAuth();
        if (WXEntryActivity.loginCallback instanceof LoginCallback
                && ((LoginCallback) WXEntryActivity.loginCallback).outer == this) {
            WXEntryActivity.loginCallback = null;
        }
        logMessage("login_view_end");
    }


    // An Alipay authorization that ended without 9000 (cancelled, failed): its result code is shown.
    public final void handleLoginResult(String resultCode) {
        runOnUiSafe();
        showMessage("alipay auth failed:" + resultCode);
    }

    /**
     * Where the WeChat app sign-in reports back: errors go through ActionRunnable 7 on the UI
     * thread, the account through TaskRunnable 2.
     */
    public static final class LoginCallback extends WXEntryActivity.LoginCallback {
        public final NewLoginActivity outer;

        public LoginCallback(NewLoginActivity outer) {
            super(outer);
            this.outer = outer;
        }

        @Override
        public final void sendResult(String message) {
            // Every message is posted to the UI thread rather than handled inline, including
            // loginWechat's own failure messages sent from the UI thread.
            outer.runOnUiThread(new ActionRunnable(this, 7, message));
        }
    }

    // Reply to account/alipay_login; both outcomes run on the UI thread.
    public static final class AlipayLoginCallback implements ErrorJsonCallback {
        public final NewLoginActivity activity;

        public AlipayLoginCallback(NewLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(final JSONObject response) {
            activity.runOnUiThread(new UiCallbackTask(this, 1, response));
        }

        @Override
        public final void onError(final String errMessage) {
            activity.runOnUiThread(new LoginResultTask(this, 3, errMessage));
        }
    }

    // Reply to account/phone_login: the account goes to UiTask 4 on the UI thread, an error is shown.
    public static final class PhoneLoginCallback implements ErrorJsonCallback {
        public final NewLoginActivity activity;

        public PhoneLoginCallback(NewLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(final JSONObject response) {
            // optJSONObject yields null when the reply has no data object, and that null is what
            // UiTask receives.
            activity.runOnUiThread(new app.history.UiTask(this, 4, response.optJSONObject("data")));
        }

        @Override
        public final void onError(final String errMessage) {
            // Unlike onSuccess, this is not posted to the UI thread: it hides AliFusionTask and
            // shows the toast on the calling thread.
            AliFusionTask.INSTANCE.hide();
            activity.rtvtUtils.showToast(activity, errMessage, true);
        }
    }
}
