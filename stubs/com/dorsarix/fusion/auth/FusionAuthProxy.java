package com.dorsarix.fusion.auth;

import android.content.Context;

import com.dorsarix.fusion.auth.error.DorsarixFusionEvent;
import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;

/**
 * Stand-in for the phone-number fusion auth SDK's engine behind DorsarixFusionBusiness (carrier
 * one-tap and SMS sign-in). There is no carrier or SMS gateway here: the number the phone would
 * offer is the one a test or the start chooses with useNumber. A scene started with a number ends
 * at once verified, with an spToken naming that number (the stand-in server trusts the tokens this
 * stand-in issues); without one it ends with an auth event saying phone sign-in is not available,
 * so the app takes its failure path.
 */
public class FusionAuthProxy {
    public static final String CODE_UNAVAILABLE = "600024";
    public static final String CODE_SUCCESS = "600000";
    /** How the spTokens this stand-in issues begin; the number follows, then a nonce. */
    public static final String SP_TOKEN_PREFIX = "standin-sp:";

    private static volatile String number;

    private DorsarixFusionAuthCallBack authCallBack;
    private String currentTemplateId;

    public FusionAuthProxy(Context context, String templateId) {
        this.currentTemplateId = templateId;
    }

    /** The number the next scenes verify (the SIM's or the typed one); null: none to offer. */
    public static void useNumber(String phoneNumber) {
        number = phoneNumber;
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
        String phoneNumber = number;
        if (authCallBack != null && phoneNumber != null) {
            String spToken = SP_TOKEN_PREFIX + phoneNumber + ":" + Long.toHexString(new java.security.SecureRandom().nextLong());
            authCallBack.onVerifySuccess(templateId, spToken, new DorsarixFusionEvent(CODE_SUCCESS, "verified"));
        } else if (authCallBack != null) {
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
