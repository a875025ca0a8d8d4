package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorsarix.fusion.auth.DorsarixFusionAuthCallBack;
import com.dorsarix.fusion.auth.DorsarixFusionBusiness;
import com.dorsarix.fusion.auth.HalfWayVerifyResult;
import com.dorsarix.fusion.auth.error.DorsarixFusionEvent;
import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;
import com.seldara.viitor.activity.ActivityHolder;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.frame.BaseStruct;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.runnables.DispatchRunnable;

/**
 * Phone-number sign-in through the fusion auth SDK: carrier one-tap where the SDK offers it, its
 * SMS page otherwise. One instance for the app; the SDK's pages report to it and MyApplication
 * tells it when the one-tap page goes away.
 */
public final class AliFusionTask {
    public static final AliFusionTask INSTANCE = new AliFusionTask();
    // The scene configured for this app in the fusion auth console.
    public static final String TEMPLATE_ID = "100001";

    public final RTVTUtils utils = RTVTUtils.INSTANCE;
    // The SDK's one-tap page (LoginAuthActivity) while it is open, set by MyApplication on resume.
    public WeakReference<Activity> e;
    // Set when this helper closes the one-tap page itself, so that page's destroy skips
    // finishAuth() once.
    public final AtomicBoolean u = new AtomicBoolean(false);
    // The sign-in screen that started the scene; links on the SDK pages open from it.
    public WeakReference<Activity> contextRef;
    public Dialog dialog;
    // The login button on the SDK's page, when one is shown.
    public TextView button;
    public DorsarixFusionBusiness fusionAuth;
    // The SDK auth token issued by the app's server; empty when none was issued.
    public String authToken = "";

    private AliFusionTask() {
    }

    /**
     * Starts the scene from the sign-in screen with the auth token the app's server issued. A
     * loading dialog shows until the SDK answers.
     */
    public final void start(BaseActivity activity, ActivityHolder holder) {
        contextRef = new WeakReference<>(activity);
        dialog = LoadingDialogHelper.getInstance().showTimedDialog(activity, "", 20L);
        if (fusionAuth != null) {
            fusionAuth.destory();
        }
        fusionAuth = new DorsarixFusionBusiness();
        fusionAuth.initWithToken(activity, TEMPLATE_ID, buildToken(authToken));
        fusionAuth.setDorsarixFusionAuthCallBack(new AuthCallback(holder.activity));
        fusionAuth.startSceneWithTemplateId(activity, TEMPLATE_ID);
    }

    public final DorsarixFusionAuthToken buildToken(String token) {
        DorsarixFusionAuthToken authToken = new DorsarixFusionAuthToken();
        authToken.setAuthToken(token);
        return authToken;
    }

    // Dismisses the loading dialog and closes the one-tap page if it is open.
    public final void hide() {
        utils.runOnMainThread(new DispatchRunnable(5, this));
        Activity page = e != null ? e.get() : null;
        if (page != null && !page.isFinishing()) {
            u.set(true);
            page.finish();
        }
    }

    // Signed in, signed in another way, or the one-tap page was closed by the user: the pages
    // close and the scene ends.
    public final void finishAuth() {
        hide();
        if (fusionAuth != null) {
            fusionAuth.stopSceneWithTemplateId(TEMPLATE_ID);
        }
    }

    // The sign-in screen is gone: the SDK lets go of it.
    public final void release() {
        hide();
        if (fusionAuth != null) {
            fusionAuth.destory();
            fusionAuth = null;
        }
        contextRef = null;
    }

    /**
     * The SDK's results. A verified number is exchanged for the account at the app's server; any
     * failure or interruption closes the pages and is shown on the sign-in screen.
     */
    public final class AuthCallback implements DorsarixFusionAuthCallBack {
        public final NewLoginActivity activity;

        public AuthCallback(NewLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public DorsarixFusionAuthToken onSDKTokenUpdate() {
            return buildToken(authToken);
        }

        @Override
        public void onSDKTokenAuthFailure(DorsarixFusionAuthToken failedSecurityToken, DorsarixFusionEvent event) {
            fail(event);
        }

        @Override
        public void onSDKTokenAuthSuccess() {
        }

        @Override
        public void onVerifySuccess(String templateId, String spToken, DorsarixFusionEvent event) {
            HashMap params = new HashMap();
            params.put("spToken", spToken);
            utils.requestLogin("account/phone_login", params, BaseStruct.LoginType.PHONE, new NewLoginActivity.PhoneLoginCallback(activity));
        }

        @Override
        public void onVerifyInterrupt(DorsarixFusionEvent event) {
            hide();
        }

        @Override
        public void onVerifyFailed(DorsarixFusionEvent event, String failedNode) {
            fail(event);
        }

        @Override
        public void onAuthEvent(DorsarixFusionEvent event) {
            fail(event);
        }

        @Override
        public void onTemplateFinish(DorsarixFusionEvent event) {
            hide();
        }

        @Override
        public String onGetPhoneNumberForVerification(String currentTemplateId, DorsarixFusionEvent event) {
            return "";
        }

        @Override
        public void onHalfWayVerifySuccess(String templateId, String type, DorsarixFusionEvent event, HalfWayVerifyResult result) {
        }

        private void fail(DorsarixFusionEvent event) {
            finishAuth();
            utils.showToast(activity, event.getErrorMsg(), true);
        }
    }

    /** Gives the SDK auth token when the token refresher runs (MiscRunnable's default kind). */
    public final TokenSource tokenSource = new TokenSource();
    /** Token refreshes run so far, counting those that got no token. */
    public int refreshCount;

    /** Keeps the SDK auth token last handed to the SDK. */
    public final class TokenSource {
        public String token = "";

        /**
         * The app's server issues the token when the sign-in starts and the app has no call to
         * renew it, so the issued one is handed out.
         */
        public String fetchToken() {
            return authToken;
        }
    }
}
