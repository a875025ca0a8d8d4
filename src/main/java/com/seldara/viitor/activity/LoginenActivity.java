/*
 * Runs the login screen. It builds its view binding by hand, adds text spans and click listeners
 * for email, Google and back, and handles the Google sign-in result. A result for request code
 * 9001 is turned into an account whose email and token are posted to the google_login endpoint,
 * together with the device's Android id. Sign-in failures are shown as toasts. The result launcher
 * registered in setupContent is unregistered in onDestroy.
 */
package com.seldara.viitor.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import api.GoogleApiException;
import callback.LoginResultCallback;
import contract.GoogleSignInContract;
import databinding.LoginenBinding;
import event.MessageEvent;
import helper.ClickableSpanConfig;
import helper.LoadingHelper;
import helper.LoginProvider;
import listener.ClickHandler;
import listener.IndexedClickListener;
import login.LoginPresenter;
import tasks.GoogleSignInTask;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class LoginenActivity extends BaseActivity {
    /**
     * Stays null until setupContent registers it with the Google sign-in contract, which is why
     * onDestroy checks it first.
     */
    public ActivityResultLauncher<Intent> googleSignInLauncher;
    public LoginPresenter loginPresenter;

    @Override
    public final void initLoginHelper() {
        LoginProvider privoder = LoginProvider.getInstance();
        // The presenter is built from this activity through the static factory. The provider
        // instance fetched above is not used.
        loginPresenter = LoginProvider.createPresenter(this);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflates without a parent, then checks each required child in turn. The variable i holds
        // the id currently being checked, so the exception below names the first missing view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_loginen, null, false);
        int i = R.id.img_back;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.img_back);
        if (layout != null) {
            ConstraintLayout layout1 = (ConstraintLayout) view;
            i = R.id.tv_1;
            // tv_1 must exist for the binding to succeed, but it is not passed into
            // LoginenBinding.
            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_1) != null) {
                i = R.id.tv_login_email;
                TextView view1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_login_email);
                if (view1 != null) {
                    i = R.id.tv_login_google;
                    TextView view2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_login_google);
                    if (view2 != null) {
                        i = R.id.tv_privacy;
                        TextView view3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_privacy);
                        if (view3 != null) {
                            i = R.id.tv_sign_up;
                            TextView view4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_sign_up);
                            if (view4 != null) {
                                return new LoginenBinding(layout1, layout, view1, view2, view3, view4);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // For example, if tv_privacy is absent, i still holds R.id.tv_privacy and the message ends
        // with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupContent() {
        // 初始化ActivityResultLauncher
        googleSignInLauncher = registerForActivityResult(
                new GoogleSignInContract(), new LoginResultCallback(this));
        ClickableSpanConfig config_email = new ClickableSpanConfig(R.color.purple_lang_select, new androidx.activity.d_2(11, this), false);
        TextStyler.setClickableSpan(config_email, R.string.register_email_tips, 5, 17, ((LoginenBinding) binding).tvSignUp);
        TextStyler.setPrivacySpans(LoginenActivity.this, R.string.privacy_text_google, 15, 19, 46, 62, 22, -1, 67, -1, ((LoginenBinding) binding).tvPrivacy, true);
        ((LoginenBinding) binding).tvLoginEmail.setOnClickListener(new IndexedClickListener(8, LoginenActivity.this));
        ((LoginenBinding) binding).tvLoginGoogle.setOnClickListener(new RegisterClickListener(7, LoginenActivity.this));
        //返回
        ((LoginenBinding) binding).imgBack.setOnClickListener(new ClickHandler(9, LoginenActivity.this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 is handled here. Any other code only reaches the superclass.
        if (requestCode == 9001) {
            // A non-OK result shows the raw code. For example, RESULT_CANCELED (0) gives "google
            // login error:0".
            if (resultCode != RESULT_OK) {
                AppHelper.showToast(this, "google login error:" + resultCode);
                return;
            }
            GoogleSignInTask task = com.google.android.gms.auth.api.signin.a_2.b(data);
            try {
                // getResult can throw GoogleApiException, which the catch below turns into a
                // toast.
                final GoogleSignInAccount account = (GoogleSignInAccount) task.getResult();
                String email = account.d;
                Objects.toString(account.f);
                new HashSet<>(account.j).toString();
                new Gson().toJson(account);
                // The loading dialog is stored in the inherited field before the network call
                // starts, so the response handling can reach it.
                loading = LoadingHelper.getInstance().create(this);
                // Fields d and c of the account are passed on as the account and idToken
                // arguments.
                loginWithGoogleAccount(account.d, account.c);
            } catch (GoogleApiException apiException) {
                apiException.printStackTrace();
                Status status = apiException.status;
                // Status 12500 shows a localized prompt to install or update Google Play services.
                // Every other status code is shown as a number.
                if (status.b == 12500) {
                    AppHelper.showToast(this, getString(R.string.install_or_update_google_play_services));
                } else {
                    AppHelper.showToast(this, "google login erro:" + status.b);
                }
            }
        }
    }

    /**
     * Puts the email, ID token and ANDROID_ID (as "uuid") into a string map and posts it. The
     * reply goes to LoginResponseCallback, which is given this activity.
     */
    public final void loginWithGoogleAccount(String account, String idToken) {
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", account);
        params.put("idToken", idToken);
        params.put("uuid", deviceId);
        AppHelper.post("/account/google_login", params, new LoginResponseCallback(this));
    }

    public void onEventMainThread(MessageEvent event) {
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The launcher may still be null here if setupContent never ran.
        if (googleSignInLauncher != null) {
            googleSignInLauncher.unregister();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
