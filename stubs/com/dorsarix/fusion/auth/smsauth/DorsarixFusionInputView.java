package com.dorsarix.fusion.auth.smsauth;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the number input part of the fusion auth SDK's SMS code page: country code,
 * number field, "get code" button and privacy text. The stand-in SDK builds no page, so every
 * view here is null.
 */
public class DorsarixFusionInputView {
    private View inputNumberRootRL;
    private RelativeLayout inputNumberContentRL;
    private TextView mCountryTV;
    private EditText inputNumberET;
    private TextView inputNumberRequestCodeTV;
    private TextView privacyTV;

    public View getInputNumberRootRL() {
        return inputNumberRootRL;
    }

    public RelativeLayout getInputNumberContentRL() {
        return inputNumberContentRL;
    }

    public TextView getmCountryTV() {
        return mCountryTV;
    }

    public EditText getInputNumberET() {
        return inputNumberET;
    }

    public TextView getInputNumberRequestCodeTV() {
        return inputNumberRequestCodeTV;
    }

    public TextView getPrivacyTV() {
        return privacyTV;
    }
}
