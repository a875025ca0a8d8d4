/*
 * Handles the result of one consume request. Success logs it and removes the token from the
 * owner's consumedTokens set. Failures with code 2 or 6 schedule another attempt, and other
 * failures drop the token after reporting the error.
 */
package com.seldara.viitor;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.seldara.viitor.utils.BillingManager;

public final class ConsumeResponseHandler implements ConsumeResponseListener {
    public final PurchaseManager owner;
    /**
     * How many attempts have already been made for this record; it is passed unchanged to the
     * retry runnable.
     */
    public final int retryCount;
    public final ConsumeParams purchaseRecord;

    public ConsumeResponseHandler(int retryCount, ConsumeParams purchaseRecord, PurchaseManager purchaseManager) {
        this.owner = purchaseManager;
        this.retryCount = retryCount;
        this.purchaseRecord = purchaseRecord;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String token) {
        PurchaseManager manager = this.owner;
        // 0 和 8 都按消耗成功处理
        int responseCode = billingResult.getResponseCode();
        boolean flag = (responseCode == 0 || responseCode == 8);
        String responseMsg = billingResult.getDebugMessage();

        if (flag) {
            BillingManager subscriptionManager = manager.listener.subscriptionManager;
            subscriptionManager.logAgent.sendLog("google_onConsume_success", subscriptionManager.pageName, 0, token);
            manager.consumedTokens.remove(token);
        } else {
            String message = "Consume failed: " + responseMsg;
            // Every failure is reported to the listener, even one that will be retried, so the
            // listener may see several errors for one purchase.
            manager.listener.onError(responseCode, message);
            ConsumeParams record = this.purchaseRecord;

            if (responseCode == 2 || responseCode == 6) {
                // 遇到这两种错误时延迟重试，最多 3 次
                if (this.retryCount < 3) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable runnable = new DispatchRunnable(this.retryCount, record, manager);
                    // The retry runs two seconds later on the main thread; once retryCount reaches
                    // 3, nothing more is scheduled.
                    handler.postDelayed(runnable, 2000L);
                }
            } else {
                manager.consumedTokens.remove(record.getPurchaseToken());
            }
        }
    }
}
