package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.fusion.auth.numberauth.FusionNumberAuthModel;
import com.seldara.viitor.activity.ActionClickListener;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import app.dispatch3.DialogActionClickListener;

/**
 * Wires the custom layout on the number-auth page: the text view gets a click handler bound to
 * the model, and a second view gets a dialog click handler.
 */
public final class AuthRegisterViewDelegate extends AbstractPnsViewDelegate {
    public final AuthUICallback uiCallback;

    public final FusionNumberAuthModel model;

    public AuthRegisterViewDelegate(AuthUICallback authUICallback, FusionNumberAuthModel fusionNumberAuthModel) {
        uiCallback = authUICallback;
        model = fusionNumberAuthModel;
    }

    @Override
    public void onViewCreated(View view) {
        TextView textView = (TextView) findViewById(R.id.auth_input_number);
        textView.setOnClickListener(new ActionClickListener(
                this, 1, model
        ));
        findViewById(R.id.back_layout).setOnClickListener(new DialogActionClickListener(
                8, this
        ));
    }
}
