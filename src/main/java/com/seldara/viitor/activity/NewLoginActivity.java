package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import actions.DispatchAction;
import actions.IndexedAction;
import actions.LinkClickAction;
import app.ui.binding.AgreementDialogBinding;
import app.ui.binding.LoginViewBinding;
import handlers.UiMessageTask;
import listeners.SwitchClickListener;
import app.runnables.ActionRunnable;
import runnables.DispatchRunnable;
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

import com.alipay.sdk.app.H5OpenAuthActivity;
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

/**
 * Login screen offering WeChat (app or QR scan), Alipay and a quick-login entry. The WeChat and
 * Alipay paths go through loginWithType, which requires the agreement checkbox to be ticked.
 */
public class NewLoginActivity extends BaseActivity {
    /**
     * Holds a pending Alipay auth code. submitAlipayAuthCode consumes it exactly once. It is
     * volatile so that a write from another thread is seen by the main-thread read in onResume.
     */
    public volatile String authCode;
    public WechatAuthListener authListener;
    public IDiffDevOAuth diffDevAuth;
    public boolean firstCome = false;
    public static final int REQUEST_NONE = 0;

    @Override
    public final void onReady() {
        // The QR OAuth object and its listener live for the whole activity and are released in
        // onDestroy.
        diffDevAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        authListener = new WechatAuthListener(this);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Each required child is looked up in turn. id is updated before every lookup, so the
        // exception after the chain names the first view that was missing. Some views are only
        // checked for presence and are not kept in the binding.
        View view = LayoutInflater.from(this).inflate(2131558463, null, false);
        int id = 2131362046;
        CheckBox agreementCheckBox = (CheckBox) ViewBindings.findChildViewById(view, 2131362046);
        if (agreementCheckBox != null) {
            id = 2131362423;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, 2131362423);
            if (logoImage != null) {
                id = 2131362533;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131362533) != null) {
                    id = 2131362593;
                    ImageView qrCodeImage = (ImageView) ViewBindings.findChildViewById(view, 2131362593);
                    if (qrCodeImage != null) {
                        id = 2131362695;
                        FrameLayout loginFrame = (FrameLayout) ViewBindings.findChildViewById(view, 2131362695);
                        if (loginFrame != null) {
                            id = 2131362863;
                            LinearLayout alipayLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362863);
                            if (alipayLoginLayout != null) {
                                id = 2131362975;
                                LinearLayout wechatLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362975);
                                if (wechatLoginLayout != null) {
                                    id = 2131362979;
                                    LinearLayout quickLoginLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362979);
                                    if (quickLoginLayout != null) {
                                        id = 2131362999;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362999) != null) {
                                            id = 2131363455;
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131363455) != null) {
                                                id = 2131363456;
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363456) != null) {
                                                    id = 2131363656;
                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363656) != null) {
                                                        id = 2131363669;
                                                        TextView agreementText = (TextView) ViewBindings.findChildViewById(view, 2131363669);
                                                        if (agreementText != null) {
                                                            id = 2131363798;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131363798) != null) {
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
        // Reached only when a lookup returned null, and id still holds that view's ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // QR mode shows the QR image and hides the quick-login entry.
        if (RTVTUtils.isQrLoginMode()) {
            ((LoginViewBinding) binding).qrCodeImage.setVisibility(View.VISIBLE);
            ((LoginViewBinding) binding).quickLoginLayout.setVisibility(View.GONE);
        }

        ((LoginViewBinding) binding).wechatLoginLayout.setBackground(RTVTUtils.createRoundedBackground("#000000", 10f));
        // Alipay button: white fill, 1 dp grey border and 10 dp corners. If building this throws,
        // a plain GradientDrawable is used, so a background is always set.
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

        // Defaults to false when the launching intent has no such extra.
        firstCome = getIntent().getBooleanExtra("firstCome", false);
        if (rtvtUtils.showDefaultLogo) {
            ((LoginViewBinding) binding).logoImage.setImageResource(2131755231);
        } else {
            ((LoginViewBinding) binding).logoImage.setImageResource(2131755232);
        }

        ((LoginViewBinding) binding).quickLoginLayout.setOnClickListener(new SwitchClickListener(9, this));
        ((LoginViewBinding) binding).wechatLoginLayout.setOnClickListener(new com.facebook.login.f_2(6, this));
        ((LoginViewBinding) binding).alipayLoginLayout.setOnClickListener(new com.facebook.login.g_2(this, 5));
        ((LoginViewBinding) binding).loginFrame.setOnClickListener(new com.facebook.login.h_2(7, this));

        // The dialog in loginWithType reuses the same span setup.
        setAgreementText(((LoginViewBinding) binding).agreementText);
    }

    /**
     * Only WECHAT and ALIPAY start a login, and any other type does nothing once the box is
     * ticked. When the box is unticked, the agree button's listener receives the requested type.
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
            // The dialog is centred and sized to its content.
            final Dialog dialog = new Dialog(currentActivity, 2132017467);
            dialog.setContentView(dialogBinding.root);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            setAgreementText(dialogBinding.agreementText);
            dialogBinding.cancelButton.setOnClickListener(new DialogActionListener(this, dialog, 1));
            dialogBinding.agreeButton.setOnClickListener(new AgreementLoginListener(this, dialog, type));
            dialog.show();
        }
    }

    /**
     * In QR mode, sign parameters are fetched from the server and passed to diffDevAuth, whose
     * listener fills the QR image. Otherwise a SendAuth request goes to the installed WeChat app,
     * and the result comes back through WXEntryActivity.loginCallback.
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
                    // The fields may be wrapped in "data" or sit at the top level.
                    JSONObject js = response.optJSONObject("data");
                    if (js != null) {
                        response = js;
                    }
                    // Both spellings are accepted. For example, {"nonceStr":"x"} gives noncestr
                    // "x". Any field still empty stops the scan with a toast.
                    String noncestr = response.optString("noncestr", response.optString("nonceStr", ""));
                    String signature = response.optString("signature", "");
                    String timestamp = response.optString("timestamp", response.optString("timeStamp", ""));

                    if (noncestr.isEmpty() || signature.isEmpty() || timestamp.isEmpty()) {
                        rtvtUtils.showToast(activity, "微信扫码签名参数为空", true);
                    } else if (!diffDevAuth.auth("YOUR_WECHAT_APP_ID", "snsapi_userinfo", noncestr, timestamp, signature, authListener)) {
                        rtvtUtils.showToast(activity, "拉起微信扫码失败", true);
                    }
                }

            });
        } else {
            logAgentUtils.reportLogin(LoginType.WECHAT);

            WXEntryActivity.LoginCallback callback = new WXEntryActivity.LoginCallback() {
                @Override
                public final void sendResult(String message) {
                    runOnUiThread(new DispatchRunnable(this, 7, message));
                }
            };
            // This is a static field, so each new attempt replaces the callback of any earlier
            // one.
            WXEntryActivity.loginCallback = callback;
            IWXAPI api = MyApplication.wxApi;
            // Setup errors go through the same callback as results and surface the same way.
            if (api == null) {
                callback.sendResult("微信未初始化");
            } else if (!api.isWXAppInstalled()) {
                callback.sendResult("您还未安装微信客户端！");
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "viitor_wx_login";
                LogAgentUtils.INSTANCE.logDebug("wechat_sendReq");
                // The request is handed to RTVTUtils.execute instead of being sent inline.
                RTVTUtils.INSTANCE.runInBackground(() -> api.sendReq(req));
            }
        }
    }

    /**
     * Spans use fixed character ranges into the string resource, with exclusive ends: 21–25 covers
     * characters 21 to 24. If the text changes, these ranges must change too, or setSpan throws
     * once an end passes the text length.
     */
    public final SpannableString setAgreementText(TextView textView) {
        SpannableString spanString = new SpannableString(getString(2131952323));
        UnderlineClickableSpan span = new UnderlineClickableSpan(false, 2131099738, new LinkClickAction(4, this));
        UnderlineClickableSpan span1 = new UnderlineClickableSpan(false, 2131099738, new IndexedAction(5, this));
        spanString.setSpan(span, 21, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(span1, 26, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        UnderlineClickableSpan span2 = new UnderlineClickableSpan(false, 2131099738, new ActionRunnable(3, this));
        UnderlineClickableSpan span3 = new UnderlineClickableSpan(false, 2131099738, new DispatchAction(4, this));
        spanString.setSpan(span2, 31, 37, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(span3, 38, 45, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
        // Without LinkMovementMethod the clickable spans never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return spanString;
    }

    public final void loginAlipay() {
        logAgentUtils.reportLogin(LoginType.ALIPAY);
        HashMap params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        WeakReference activityRef = new WeakReference<>(this);
        X3.b_2 authTask = new X3.b_2(this);
        NewLoginAuthCallback callback = new NewLoginAuthCallback(this, activityRef);
        String paramsText = String.valueOf(params);
        String bizType = "oa-".concat("AccountAuth");
        NewLoginActivity taskActivity = authTask.b_5;
        L4.a_2 bizContext = new L4.a_2(taskActivity, paramsText, bizType);
        authTask.c = callback;
        // Only one authorization may run at a time, and a repeat within 3 s is rejected
        if (authTask.a) {
            authTask.d.post(authTask.new c_2(4000, "该 OpenAuthTask 已在执行"));
        } else {
            authTask.a = true;
            // The timestamp is static, so the 3 s window spans every task instance. For example,
            // with the last start at 10 000 ms and now at 12 500 ms, 2 500 ≤ 3 000 and the request
            // is rejected.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - X3.b_2.f <= 3000L) {
                authTask.d.post(authTask.new c_2(5000, "3s 内重复支付"));
            } else {
                // The timestamp is recorded only after both checks pass.
                X3.b_2.f = elapsedRealtime;
                r4.a_2.a("");
                String notifyName = O4.n.b(32);
                HashMap schemeParams = new HashMap<>(params);
                schemeParams.put("mqpPkgName", authTask.b_5.getPackageName());
                schemeParams.put("mqpScene", "sdk");
                ArrayList configList = w4.b_2.j().M;
                w4.b_2.j().getClass();
                List<w4.b_2.b_3> launchers = r4.a_2.d;
                O4.n.a_2 walletInfo = O4.n.a(bizContext, authTask.b_5, launchers);
                // Without a suitable Alipay wallet the H5 landing page is opened instead
                if (walletInfo == null || walletInfo.b(bizContext) || walletInfo.a() || walletInfo.a.versionCode < 122) {
                    schemeParams.put("mqpScheme", "alipaylogin");
                    schemeParams.put("mqpNotifyName", notifyName);
                    schemeParams.put("mqpScene", "landing");
                    String landingScheme = X3.b_2.b(schemeParams);
                    NewLoginActivity landingActivity = authTask.b_5;
                    Intent intent = new Intent(landingActivity, H5OpenAuthActivity.class);
                    intent.putExtra("url", "https://render.alipay.com/p/s/i?scheme=" + Uri.encode(landingScheme));
                    L4.a_2.a_3.b(bizContext, intent);
                    authTask.b_5.startActivity(intent);
                    return;
                }
                // Every break l1 lands on the "业务参数错误" post. A normal pass returns from inside the
                // block.
                l1: {
                    Throwable failure;
                    try {
                        HashMap<String, String> locParams = L4.a_2.d(bizContext);
                        // A failure while building location data is logged and mqpLoc is left out.
                        // Only a failure of that logging itself aborts.
                        locParams.put("ts_scheme", String.valueOf(SystemClock.elapsedRealtime()));
                        schemeParams.put("mqpLoc", new JSONObject(locParams).toString());
                    } catch (Throwable locError) {
                        try {
                            t4.b_2.d(bizContext, "biz", "OpenAuthLocEx", locError);
                        } catch (Throwable logError) {
                            failure = logError;
                            break l1;
                        }
                    }
                    String schemeText;
                    try {
                        schemeText = X3.b_2.b(schemeParams);
                    } catch (Throwable schemeError) {
                        failure = schemeError;
                        break l1;
                    }
                    // The callback is registered under notifyName before the wallet is launched.
                    X3.b_2.e.put(notifyName, authTask.c);
                    String payload;
                    try {
                        payload = authTask.a(elapsedRealtime, notifyName, schemeText);
                    } catch (JSONException e) {
                        t4.b_2.d(bizContext, "biz", "JSONEx", e);
                        payload = null;
                    }
                    // A JSONException leaves payload null, so it ends here with an error post,
                    // like an empty payload.
                    if (TextUtils.isEmpty(payload)) {
                        authTask.d.post(authTask.new c_2(4000, "参数错误"));
                        t4.b_2.f(bizContext, taskActivity, "", bizContext.d);
                        return;
                    }
                    Uri uri = new Uri.Builder().scheme("alipays").authority("platformapi").path("startapp")
                            .appendQueryParameter("appId", "20001129").appendQueryParameter("payload", payload).build();
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Pins the intent to the wallet package detected above.
                    intent.setPackage(walletInfo.a.packageName);
                    try {
                        t4.b_2.c(bizContext, "biz", "PgOpenStarting", "" + elapsedRealtime);
                        HashMap<UUID, L4.a_2> pendingContexts = L4.a_2.a_3.a;
                        if (!TextUtils.isEmpty(notifyName)) {
                            L4.a_2.a_3.b.put(notifyName, bizContext);
                        }
                        authTask.b_5.startActivity(intent);
                        return;
                    } catch (Throwable e) {
                        t4.b_2.d(bizContext, "biz", "StartWalletEx", e);
                        return;
                    }
                }
                authTask.d.post(authTask.new c_2(4000, "业务参数错误"));
            }
        }
        // Reached after either rejection (already running, or within 3 s) and after the
        // parameter-error post. The landing and wallet-launch paths return before this line.
        t4.b_2.f(bizContext, taskActivity, "", bizContext.d);
    }

    /**
     * The code is cleared before the request, so a later onResume does not resend it. If the
     * activity is finishing or destroyed, the code is left in place and nothing is sent.
     */
    public final void submitAlipayAuthCode() {
        String authCodeNow = authCode;
        if (authCodeNow == null || isFinishing() || isDestroyed()) {
            return;
        }
        authCode = null;
        refreshPage();

        HashMap params = new HashMap<>();
        params.put("auth_code", authCodeNow);

        rtvtUtils.requestLogin("account/alipay_login", params, LoginType.ALIPAY, new ErrorJsonCallback() {
            @Override
            public final void onSuccess(final JSONObject response) {
                runOnUiThread(new UiCallbackTask(this, 1, response));
            }

            @Override
            public final void onError(final String errMessage) {
                runOnUiThread(new UiMessageTask(this, 4, errMessage));
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logWithTag("login_view", "home");
        RTVTUtils rTVTUtils = rtvtUtils;
        // Each creation gets a new 32-character id: the 36-character UUID string minus its 4
        // hyphens.
        rTVTUtils.sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A pending Alipay code is submitted on return to this screen.
        if (authCode != null) {
            submitAlipayAuthCode();
        } else {
            runOnUiSafe();
        }
    }

    @Override
    public final void onDestroy() {
        AliFusionTask.INSTANCE.release();
        super.onDestroy();
        // Listeners are removed before the auth stops, so no QR event reaches the destroyed
        // screen.
        diffDevAuth.removeAllListeners();
        diffDevAuth.stopAuth();
        logMessage("login_view_end");
    }
}
