package com.dorsarix.fusion.auth.smsauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the fusion auth SDK's SMS code page: its title bar, the number input part, the
 * code boxes part, and the submit of number and code. The stand-in SDK builds no page, so every
 * view here is null.
 */
public class DorsarixFusionVerifyCodeView {
    private RelativeLayout rootRl;
    private RelativeLayout titleRl;
    private TextView titleContentTV;
    private ImageView returnImg;
    private DorsarixFusionInputView inputView;
    private DorsarixFusionSendVerifyCodeView sendVerifyCodeView;

    public RelativeLayout getRootRl() {
        return rootRl;
    }

    public RelativeLayout getTitleRl() {
        return titleRl;
    }

    public TextView getTitleContentTV() {
        return titleContentTV;
    }

    public ImageView getReturnImg() {
        return returnImg;
    }

    public DorsarixFusionInputView getInputView() {
        return inputView;
    }

    public DorsarixFusionSendVerifyCodeView getSendVerifyCodeView() {
        return sendVerifyCodeView;
    }

    /** Checks the code for the number with the SDK's service; the stand-in has none to ask. */
    public void submitVerifyCodeBtnClick(String phoneNumber, String verifyCode) {
    }
}
