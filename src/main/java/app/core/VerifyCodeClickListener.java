/*
 * Click handler for the send-code button. It validates the typed phone number, then starts a
 * 60-second countdown and asks the verify-code view to send a code.
 */
package app.core;

import android.view.View;

import app.ui.binding.VerifyCodeView;

import com.dorsarix.fusion.auth.smsauth.DorsarixFusionVerifyCodeView;
import com.seldara.viitor.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class VerifyCodeClickListener implements View.OnClickListener {

    public final OneClickUiCallback presenter;

    public final VerifyCodeView binding;

    public final AtomicBoolean sendingFlag;

    public final DorsarixFusionVerifyCodeView verifyView;

    public VerifyCodeClickListener(OneClickUiCallback presenter, VerifyCodeView binding, AtomicBoolean sendingFlag, DorsarixFusionVerifyCodeView verifyView) {
        this.presenter = presenter;
        this.binding = binding;
        this.sendingFlag = sendingFlag;
        this.verifyView = verifyView;
    }

    @Override
    public void onClick(View v) {
        OneClickUiCallback presenter = this.presenter;
        AtomicInteger progress = new AtomicInteger(0);
        VerifyCodeView binding = this.binding;
        String phoneNumber = binding.phoneInput.getText().toString();
        AtomicBoolean flag = this.sendingFlag;
        // An empty number, and a number of any length other than 11 characters, each show their
        // own message and send nothing.
        if (phoneNumber.isEmpty()) {
            presenter.handler.showMessage(R.string.input_mobile_number);
        } else if (phoneNumber.length() != 11) {
            presenter.handler.showMessage(R.string.phone_error);
        } else {
            // Swaps the send button for the countdown text and disables that text; sendingFlag is
            // then cleared and handed to the countdown.
            binding.sendCodeButton.setVisibility(View.INVISIBLE);
            binding.countdownText.setVisibility(View.VISIBLE);
            progress.set(100);

            binding.countdownText.setEnabled(false);
            flag.set(false);
            // The countdown length is 60*1000 = 60000 milliseconds.
            new OneClickUiCallback.VerifyCodeCountDown(presenter, 60*1000, binding, flag)
                    .start();

            // The code request goes out only after the countdown has started, using the same
            // validated number.
            verifyView.verifyCodeBtnClick(phoneNumber);
        }
    }
}
