package com.seldara.viitor;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Logs the result of acknowledging one subscription purchase with Google Play.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final PurchaseManager owner;
    public final Purchase purchase;

    public AcknowledgeCallback(PurchaseManager owner, Purchase purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // An unacknowledged purchase is refunded by Google Play after three days, so a failure is
        // worth a log line with the token.
        owner.logAgent.sendLog("google_acknowledge", "payment", billingResult.getResponseCode(),
                billingResult.getDebugMessage() + " token=" + purchase.getPurchaseToken());
    }
}
