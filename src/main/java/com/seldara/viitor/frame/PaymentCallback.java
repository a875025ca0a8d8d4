package com.seldara.viitor.frame;

/**
 * The result of a payment as the VIP page shows it: success, or a failure with its code and
 * message.
 */
public interface PaymentCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
