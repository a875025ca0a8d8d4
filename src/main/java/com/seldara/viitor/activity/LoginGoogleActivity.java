/*
 * Runs a sign-in screen centred on Google sign-in, with two clickable spans in its agreement text
 * and image buttons wired to listener classes. onReady builds the Google client, and initViews
 * wires the views and registers signInLauncher. A Google result comes back in onActivityResult
 * under request code 9001. There, a good account is sent to the server through loginWithGoogle,
 * and a failure is turned into a message that is reported and shown unless sign-in is in progress
 * or was cancelled. Results under other request codes go to the Facebook callbackManager when one
 * is set.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.GoogleSignInHelper;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.UnderlineClickableSpan;

import app.ui.binding.ActivityLoginGoogleBinding;
import app.dispatch3.ActionClickListener;
import app.dispatch3.SwitchRunnable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the raw BaseActivity type, so binding is cast to ActivityLoginGoogleBinding at every
 * use.
 */
public class LoginGoogleActivity extends BaseActivity {

    public static final int DEFAULT_INDEX;
    public static final int DEFAULT_LOGIN_MODE = 0;
    /**
     * The Google sign-in client built in onReady; it stays null until then.
     */
    public GoogleSignInClient authHelper;
    public LoginGoogleActivity self;
    /**
     * Only read, behind a null check, in onActivityResult.
     */
    public CallbackManager callbackManager;
    /**
     * Registered in initViews and unregistered in onDestroy; its results go to
     * ResultFinishListener.
     */
    public ActivityResultLauncher<Intent> signInLauncher;
    public LoginGoogleActivity selfAlias;
    // Further aliases of this screen used by its click and result handlers.
    public LoginGoogleActivity hostActivity;
    public LoginGoogleActivity context;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final ViewBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_login_google, null, false);
        // As on the email screen, id follows each lookup, so the exception names the first view
        // not found.
        int id = R.id.logo_image;
        ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(root, R.id.logo_image);
        if (bannerImage != null) {
            id = R.id.email_login_image;
            ImageView emailLoginImage = (ImageView) ViewBindings.findChildViewById(root, R.id.email_login_image);
            if (emailLoginImage != null) {
                id = R.id.account_image;
                ImageView accountImage = (ImageView) ViewBindings.findChildViewById(root, R.id.account_image);
                if (accountImage != null) {
                    id = R.id.new_login_image_view;
                    // Presence-only check: this view and the two new_login_text_view ids must
                    // exist but are not kept in the binding.
                    if (ViewBindings.findChildViewById(root, R.id.new_login_image_view) != null) {
                        id = R.id.google_login_layout;
                        LinearLayout googleLoginLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.google_login_layout);
                        if (googleLoginLayout != null) {
                            // The cast happens only after the earlier views are found; a root that
                            // is not a ConstraintLayout throws ClassCastException here.
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            id = R.id.new_login_text_view;
                            if (ViewBindings.findChildViewById(root, R.id.new_login_text_view) != null) {
                                id = R.id.new_login_text_view_2;
                                if (ViewBindings.findChildViewById(root, R.id.new_login_text_view_2) != null) {
                                    id = R.id.agreement_text;
                                    TextView agreementText = (TextView) ViewBindings.findChildViewById(root, R.id.agreement_text);
                                    if (agreementText != null) {
                                        return new ActivityLoginGoogleBinding(rootLayout, bannerImage, emailLoginImage,
                                                accountImage, googleLoginLayout, agreementText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onReady() {
        // 登录辅助类
        GoogleSignInHelper helper = GoogleSignInHelper.getInstance();
        // Stored in authHelper for this screen's lifetime.
        authHelper = helper.buildSignInClient(this);

    }

    @Override
    public final void initViews() {
        // All four alias fields point to this same instance, and all stay null until initViews
        // runs.
        selfAlias = this;
        hostActivity = this;
        context = this;
        self = this;
        boolean firstCome = getIntent().getBooleanExtra("firstCome", false);
        // 添加返回键逻辑
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is registered with this activity as its lifecycle owner, so it is
            // removed when the activity is destroyed. While enabled, it takes every back press and
            // finishes the screen.
            @Override
            public void handleOnBackPressed() {
                finish(); // 关闭登录界面
            }
        });
        ((ActivityLoginGoogleBinding) binding).googleLoginLayout.setBackground(RTVTUtils.createRoundedBackground("#000000", 10f));
        // 根据语言设置图片
        if (rtvtUtils.isChinese) {
            ((ActivityLoginGoogleBinding) binding).bannerImage.setImageResource(R.drawable.bg_button_selector5);
        } else {
            ((ActivityLoginGoogleBinding) binding).bannerImage.setImageResource(R.drawable.bg_button_selector6);
        }
        // registerForActivityResult must be called before the activity reaches the STARTED state,
        // or AndroidX throws IllegalStateException, so initViews has to run before then.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultFinishListener(this));
        // 初始化协议文本
        TextView signUpAgreement = ((ActivityLoginGoogleBinding) binding).agreementText;

        // The span offsets below are character positions in this string and must match its text in
        // each language. If an end offset is beyond the text's length, setSpan throws
        // IndexOutOfBoundsException.
        String policyText = getString(R.string.p_privacy_utils_alert);
        SpannableString spannable = new SpannableString(policyText);
        // 设置两段文本可点击
        UnderlineClickableSpan protocol = new UnderlineClickableSpan(false, R.color.bg_board, new ActivityTaskRunnable(1, this));
        UnderlineClickableSpan privacy = new UnderlineClickableSpan(false, R.color.bg_board, new SwitchRunnable(4, this));

        // 应用样式到指定区域
        if (rtvtUtils.isChinese) {
            // The end offset is exclusive, so each link here covers four characters: 21 to 24 and
            // 26 to 29.
            spannable.setSpan(protocol, 21, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(privacy, 26, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // In other languages the protocol link covers the 16 characters from 71 to 86. The
            // privacy link starts at 92 and its end follows the text's length, so it always
            // reaches the last character.
            spannable.setSpan(protocol, 71, 87, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(privacy, 92, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        signUpAgreement.setText(spannable);
        // LinkMovementMethod routes taps to the clickable spans in a TextView; without it the
        // links are styled but do not respond.
        signUpAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        ((ActivityLoginGoogleBinding) binding).emailLoginImage.setOnClickListener(new MultiActionClickListener2(2, this));
        ((ActivityLoginGoogleBinding) binding).accountImage.setOnClickListener(new AccountCancelConfirmListener(2, this));
        ((ActivityLoginGoogleBinding) binding).googleLoginLayout.setOnClickListener(new ActionClickListener(3, this));
    }

    /**
     * Opens this screen from another activity, with the firstCome extra set to false.
     */
    public static void start(BaseActivity from) {
        Intent intent = new Intent(from, LoginGoogleActivity.class);
        intent.putExtra("firstCome", false);
        from.startActivity(intent);
    }

    /**
     * Sends the same request as the email screen's Google login, but the reply is handled by
     * GoogleLoginCallback.
     */
    public final void loginWithGoogle(String email, String idToken) {
        HashMap param = new HashMap<>();
        param.put("email", email);
        param.put("idToken", idToken);
        param.put("uuid", rtvtUtils.getDeviceId());

        rtvtUtils.requestLogin("account/google_login", param, BaseStruct.LoginType.GOOGLE, new GoogleLoginCallback(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent returns before the request code is checked, so such results reach neither
        // the Google parsing nor callbackManager.
        if (intent == null) return;
        if (requestCode == 9001) { // google登录
            Task<GoogleSignInAccount> signInResult = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException for a failed sign-in, and its status code then
                // selects the message below.
                GoogleSignInAccount account = signInResult.getResult(ApiException.class);
                String email = account.getEmail();
                Objects.toString(account.getDisplayName());
                new HashSet<>(account.getGrantedScopes()).toString();
                // refreshPage runs before the server call.
                refreshPage();
                loginWithGoogle(account.getEmail(), account.getIdToken());
            } catch (ApiException e) {
                // The keyboard is hidden on every failure, before any message is shown.
                hideKeyboard();
                e.printStackTrace();
                int statusCode = e.getStatusCode();
                String errorMessage;
                // Three codes get fixed English text; every other code is looked up through
                // GoogleSignInStatusCodes. Only codes that are neither in progress nor cancelled are
                // reported and shown to the user.
                switch (statusCode) {
                    case GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS:
                        errorMessage = "Sign-in in progress";
                        break;
                    case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                        errorMessage = "Sign in action cancelled";
                        break;
                    case GoogleSignInStatusCodes.SIGN_IN_FAILED:
                        errorMessage = "A non-recoverable sign in failure occurred";
                        break;
                    default:
                        errorMessage = GoogleSignInStatusCodes.getStatusCodeString(statusCode);
                        break;
                }
                // 当前登录进行中
                if (statusCode == GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS) {
                    // 提示用户保持耐心的提示语
                    logMessage(getString(R.string.p_wait));
                } else if (statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || statusCode == Status.RESULT_CANCELED.getStatusCode()) {
                    // 用户取消登录
                } else {
                    // 登录谷歌失败报给对应的key
                    logAgentUtils.reportRequestFailure(0, BaseStruct.LoginType.GOOGLE, BaseStruct.LoginRequestType.SDK, "", statusCode, errorMessage, null, 0);
                    // Code 7 gets the localized p_google_login_error text. Other codes show
                    // errorMessage; for example, SIGN_IN_FAILED shows "google login error:A
                    // non-recoverable sign in failure occurred".
                    if (statusCode == 7) {
                        rtvtUtils.showToast(this, "google login error:" + getString(R.string.p_google_login_error), true);
                    } else {
                        rtvtUtils.showToast(this, "google login error:" + errorMessage, true);
                    }
                }
            }
        } else {
            // Every non-9001 result that has data goes to the Facebook callback manager, if one
            // has been set.
            if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // GUID 初始化
        rtvtUtils.loginGuid = UUID.randomUUID().toString().replace("-", "");
        logWithTag("login_view", "abroad");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has assigned the launcher.
        if (signInLauncher != null) signInLauncher.unregister();
    }

    /**
     * Because the subscription is sticky, the last LoginParams posted is also delivered when this
     * subscriber registers, not only events posted afterwards. ThreadMode.MAIN makes finish run on
     * the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginParams notify) {
        // Only mode 2 closes the screen; other modes are ignored here.
        if (notify.mode == 2) {
            finish();
        }
    }

    /**
     * Sets the app id and client token from resources before sdkInitialize, then turns off
     * automatic event logging and advertiser id collection. Each stage has its own guard, so
     * repeated calls skip work already done, and a partly initialized SDK is completed by
     * fullyInitialize.
     */
    public static void initFacebookSdk(Context context) {
        // The application context is used, whatever context is passed in.
        Context applicationContext = context.getApplicationContext();
        if (!FacebookSdk.isInitialized()) {
            String applicationId = applicationContext.getString(R.string.facebook_app_id);
            String clientToken = applicationContext.getString(R.string.facebook_client_token);

            FacebookSdk.setApplicationId(applicationId);
            FacebookSdk.setClientToken(clientToken);

            FacebookSdk.sdkInitialize(applicationContext);
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);

        }
        if (!FacebookSdk.isFullyInitialized()) {
            FacebookSdk.fullyInitialize();
        }
    }

    /** Signs the Google account out, so the next Google sign-in asks for an account again. */
    public static void signOut(Context context) {
        GoogleSignInHelper.buildSignInClient(context).signOut();
    }
}
