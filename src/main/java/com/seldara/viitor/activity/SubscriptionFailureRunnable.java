/*
 * UI-thread step for a failed subscription request. It shows the error code and message as a toast
 * and resets the screen's purchase state, unless the screen is finishing or destroyed.
 */
package com.seldara.viitor.activity;

import android.app.Activity;

import com.seldara.viitor.utils.RTVTUtils;

public final class SubscriptionFailureRunnable implements Runnable {
    public final SubscriptionCallback callback;
    public final int code;
    public final String message;

    public SubscriptionFailureRunnable(SubscriptionCallback subscriptionCallback, int i, String str) {
        this.callback = subscriptionCallback;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        BuyVIPSubscriptionActivity buyVIPSubscriptionActivity = this.callback.activity;
        // The response can arrive after the screen is closing, so both the toast and the state
        // reset are skipped then.
        if (buyVIPSubscriptionActivity.isFinishing() || buyVIPSubscriptionActivity.isDestroyed()) {
            return;
        }
        RTVTUtils rtvtUtils = buyVIPSubscriptionActivity.rtvtUtils;
        Activity activity = buyVIPSubscriptionActivity.activity;
        int i = this.code;
        String str = this.message;
        // The toast text joins code and message with a hyphen; for example, code 402 and message
        // "denied" give "402-denied". The true flag is passed straight to showToast.
        rtvtUtils.showToast(activity, i + "-" + str, true);
        int i2 = BuyVIPSubscriptionActivity.DEFAULT_INDEX;
        buyVIPSubscriptionActivity.resetPurchaseState();
    }
}
