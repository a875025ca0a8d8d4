/*
 * Wraps a PhoneNumberAuthHelper behind a singleton so other code reaches the number authentication
 * helper through one object. The first getInstance call with a non-null context builds the
 * wrapper, whose constructor stores the helper in the static authHelper field along with the token
 * listener passed at that time. Every instance method forwards to the helper only when authHelper
 * is non-null. When it is null, the methods do nothing, and the two getters return "unknown" or
 * null. Later getInstance calls ignore their context and listener.
 */
package com.dorsarix.fusion.auth.numberauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PnsReporter;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.annotations.AuthNumber;

public class FusionNumberAuth {
    public volatile static FusionNumberAuth instance;
    /**
     * Static and shared, and every constructor call writes it. Constructing the class directly,
     * outside getInstance, therefore replaces the helper that the existing singleton forwards to.
     */
    public volatile static PhoneNumberAuthHelper authHelper;

    public FusionNumberAuth(Context context, TokenResultListener listener) {
        authHelper = PhoneNumberAuthHelper.getInstance(context, listener);
    }

    public static FusionNumberAuth getInstance(Context context, TokenResultListener listener) {
        // With no instance yet, a null context makes this return null instead of building one.
        // Once an instance exists, the context is no longer checked and the existing instance is
        // returned.
        if (instance == null && context != null) {
            synchronized (FusionNumberAuth.class) {
                if (instance == null) {
                    instance = new FusionNumberAuth(context, listener);
                }
            }
        }
        return instance;
    }

    //判断此版本是否为支持联通认证的版本
    @AuthNumber
    public static boolean isUnicomVersion(){
        boolean ret = false;
        // This is a static call on the helper class, so it works before any getInstance call has
        // created the wrapper.
        String sdkVersion = PhoneNumberAuthHelper.getVersion();
        // Takes the second dot-separated field of the version string as an integer and compares it
        // with 13. A second field of 12 gives false; 13 or 20 gives true. The version needs at
        // least one dot and a numeric second field, or the index or parseInt throws.
        String subVersion = sdkVersion.split("\\.")[1];
        ret = Integer.parseInt(subVersion) >= 13;
        return ret;
    }

    @AuthNumber
    public void hideLoginLoading() {
        // The same null guard appears in every forwarding method below. Until getInstance has
        // built a helper, calls are dropped silently instead of throwing.
        if(authHelper!=null) {
            authHelper.hideLoginLoading();
        }
    }

    @AuthNumber
    public void startCheckBoxAnimation() {
        if(authHelper!=null) {
            authHelper.checkBoxAnimationStart();
        }
    }

    @AuthNumber
    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig authRegisterXmlConfig) {
        if(authHelper!=null) {
            authHelper.addPrivacyRegisterXmlConfig(authRegisterXmlConfig);
        }
    }

    @AuthNumber
    public void checkEnvAvailable(int type) {
        if(authHelper!=null) {
            authHelper.checkEnvAvailable(type);
        }
    }

    @AuthNumber
    public void addPrivacyAuthRegisterViewConfig(String key, AuthRegisterViewConfig authRegisterViewConfig) {
        if(authHelper!=null) {
            authHelper.addPrivacyAuthRegistViewConfig(key,authRegisterViewConfig);
        }
    }

    @AuthNumber
    public void getLoginToken(Context context, int timeOut) {
        if(authHelper!=null) {
            // Returns nothing itself, so any token outcome must come back through the
            // TokenResultListener registered with the helper, either at construction or through
            // setAuthListener.
            authHelper.getLoginToken(context,timeOut);
        }
    }

    @AuthNumber
    public void keepAuthPageLandscapeFullScreen(boolean isLandscape) {
        if(authHelper!=null) {
            authHelper.keepAuthPageLandscapeFullSreen(isLandscape);
        }
    }

    @AuthNumber
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig authRegisterXmlConfig) {
        if(authHelper!=null) {
            authHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
        }
    }

    @AuthNumber
    public void addAuthRegisterViewConfig(String key, AuthRegisterViewConfig authRegisterViewConfig) {
        if(authHelper!=null) {
            authHelper.addAuthRegistViewConfig(key,authRegisterViewConfig);
        }
    }

    @AuthNumber
    public void expandAuthPageCheckedScope(boolean isExpand) {
        if(authHelper!=null) {
            authHelper.expandAuthPageCheckedScope(isExpand);
        }
    }

    @AuthNumber
    public void privacyAnimationStart() {
        if(authHelper!=null) {
            authHelper.privacyAnimationStart();
        }
    }

    @AuthNumber
    public void quitLoginPage() {
        if(authHelper!=null) {
            authHelper.quitLoginPage();
        }
    }

    @AuthNumber
    public void quitPrivacyPage() {
        if(authHelper!=null) {
            authHelper.quitPrivacyPage();
        }
    }

    @AuthNumber
    public void removeAuthRegisterViewConfig() {
        if(authHelper!=null) {
            authHelper.removeAuthRegisterViewConfig();
        }
    }

    @AuthNumber
    public void removeAuthRegisterXmlConfig() {
        if(authHelper!=null) {
            authHelper.removeAuthRegisterXmlConfig();
        }
    }

    @AuthNumber
    public String getCurrentCarrierName() {
        if(authHelper!=null) {
            return authHelper.getCurrentCarrierName();
        }
        // Fallback so callers get a string rather than null when no helper exists.
        return "unknown";
    }

    @AuthNumber
    public PnsReporter getReporter() {
        if(authHelper!=null) {
            return authHelper.getReporter();
        }
        // Unlike the carrier name, there is no fallback object here, so callers must handle null
        // when no helper exists.
        return null;
    }

    @AuthNumber
    public void removePrivacyAuthRegisterViewConfig() {
        if(authHelper!=null) {
            authHelper.removePrivacyAuthRegisterViewConfig();
        }
    }

    @AuthNumber
    public void removePrivacyRegisterXmlConfig() {
        if(authHelper!=null) {
            authHelper.removePrivacyRegisterXmlConfig();
        }
    }

    @AuthNumber
    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        if(authHelper!=null) {
            authHelper.setActivityResultListener(activityResultListener);
        }
    }

    @AuthNumber
    public void setAuthListener(TokenResultListener tokenResultListener) {
        if(authHelper!=null) {
            // The way to change the token listener after construction, since later getInstance
            // calls ignore the listener they are given.
            authHelper.setAuthListener(tokenResultListener);
        }
    }

    @AuthNumber
    public void setAuthPageUseDayLight(boolean isDayLight) {
        if(authHelper!=null) {
            authHelper.setAuthPageUseDayLight(isDayLight);
        }
    }

    @AuthNumber
    public void setAuthSDKInfo(String sdkInfo) {
        if(authHelper!=null) {
            authHelper.setAuthSDKInfo(sdkInfo);
        }
    }

    @AuthNumber
    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        if(authHelper!=null) {
            authHelper.setAuthUIConfig(authUIConfig);
        }
    }

    @AuthNumber
    public void setProtocolChecked(boolean isChecked) {
        if(authHelper!=null) {
            authHelper.setProtocolChecked(isChecked);
        }
    }

    @AuthNumber
    public void setUIClickListener(AuthUIControlClickListener listener) {
        if(authHelper!=null) {
            authHelper.setUIClickListener(listener);
        }
    }

}
