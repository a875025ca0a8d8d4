/*
 * Callbacks for finishing or cancelling a login and for reporting the carrier name.
 */
package com.dorsarix.fusion.auth.numberauth;

public interface OtherPhoneLoginCallBack {
    void onFinish();

    void onCancel();

    String getCurrentCarrierName();
}
