package com.dorsarix.fusion.auth.smsauth;

import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for the code part of the fusion auth SDK's SMS code page: the "send code" view and the
 * six code boxes. The stand-in SDK builds no page, so every view here is null.
 */
public class DorsarixFusionSendVerifyCodeView {
    private View sendSmsCode;
    private EditText firstCode;
    private EditText secondCode;
    private EditText thirdCode;
    private EditText fourCode;
    private EditText fivthCode;
    private EditText sixthCode;

    public View getSendSmsCode() {
        return sendSmsCode;
    }

    public EditText getFirstCode() {
        return firstCode;
    }

    public EditText getSecondCode() {
        return secondCode;
    }

    public EditText getThirdCode() {
        return thirdCode;
    }

    public EditText getFourCode() {
        return fourCode;
    }

    public EditText getFivthCode() {
        return fivthCode;
    }

    public EditText getSixthCode() {
        return sixthCode;
    }
}
