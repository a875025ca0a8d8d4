package com.dorsarix.fusion.auth;

import android.content.Context;

import com.dorsarix.fusion.auth.error.DorsarixFusionEvent;
import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;

/**
 * Stand-in for the phone-number fusion auth SDK's engine behind DorsarixFusionBusiness (carrier
 * one-tap and SMS sign-in). There is no carrier or SMS gateway here: every scene started ends at
 * once with an auth event saying phone sign-in is not available, so the app takes its failure path.
 */
public class FusionAuthProxy {
    public static final String CODE_UNAVAILABLE = "600024";

    private DorsarixFusionAuthCallBack authCallBack;
    private String currentTemplateId;

    public FusionAuthProxy(Context context, String templateId) {
        this.currentTemplateId = templateId;
    }

    public static void useSDKSupplyUMSDK(boolean enable, String appKey) {
    }

    public void setToken(DorsarixFusionAuthToken token) {
    }

    public void updateToken(DorsarixFusionAuthToken token) {
    }

    public void setDorsarixFusionAuthCallBack(DorsarixFusionAuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public void beginAuth(Context context, String templateId) {
        beginAuth(context, templateId, null);
    }

    public void beginAuth(Context context, String templateId, DorsarixFusionAuthUICallBack uiCallBack) {
        currentTemplateId = templateId;
        if (authCallBack != null) {
            authCallBack.onAuthEvent(new DorsarixFusionEvent(CODE_UNAVAILABLE,
                    "phone number sign-in is not available (stand-in SDK)"));
        }
    }

    public void continueWithUser(String templateId, boolean isSuccess) {
    }

    public void stop(String templateId) {
    }

    public void destory() {
        authCallBack = null;
    }

    public String getCurrentTemplateId() {
        return currentTemplateId;
    }

    public void adapterPageShape(boolean isFull) {
    }

    public void setAllPageOrientation(int orientation) {
    }

    public void checkBoxAnimationStart() {
    }

    public void privacyAnimationStart() {
    }
}
