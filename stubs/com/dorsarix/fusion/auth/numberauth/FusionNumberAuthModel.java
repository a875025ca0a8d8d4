package com.dorsarix.fusion.auth.numberauth;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;

/**
 * Stand-in for the fusion auth SDK's one-tap number page model, handed to
 * DorsarixFusionAuthUICallBack.onPhoneNumberVerifyUICustomView. The stand-in SDK shows no page,
 * so the settings made here are kept but never drawn.
 */
public class FusionNumberAuthModel {
    private final AuthUIConfig.Builder builder = new AuthUIConfig.Builder();

    public AuthUIConfig.Builder getBuilder() {
        return builder;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /** Leaves the one-tap page for the SMS page; without a page there is nothing to leave. */
    public void otherPhoneLogin() {
    }
}
