package com.dorsarix.fusion.auth;

import com.dorsarix.fusion.auth.numberauth.FusionNumberAuthModel;
import com.dorsarix.fusion.auth.smsauth.DorsarixFusionVerifyCodeView;
import com.dorsarix.fusion.auth.upsms.DorsarixFusionUpSMSView;

/**
 * Stand-in for the fusion auth SDK's page-customising callback. The stand-in SDK shows no pages,
 * so it never calls one.
 */
public interface DorsarixFusionAuthUICallBack {
    /** Customises the one-tap number page before it shows. */
    void onPhoneNumberVerifyUICustomView(String templateId, String nodeId, FusionNumberAuthModel model);

    /** Customises the SMS code page. */
    void onSMSCodeVerifyUICustomView(String templateId, String nodeId, boolean isAutoInput, DorsarixFusionVerifyCodeView view);

    /** Customises the uplink SMS page. */
    void onSMSSendVerifyUICustomView(String templateId, String nodeId, DorsarixFusionUpSMSView view, String receiveNum, String verifyCode);
}
