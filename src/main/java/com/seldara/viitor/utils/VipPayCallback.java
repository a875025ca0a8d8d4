/*
 * Listens for the JSON reply to a payment request. On success it finishes the purchase through
 * BillingManager, logs a "vip_pay_success" event under "payment" with the request params, and
 * posts a DelayedTask to the main thread. On error it only sets the manager's purchasing flag back
 * to false.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

/**
 * Callback when vip payment API returns.
 */
public final class VipPayCallback implements JsonResponseListener {
    public final JSONObject params;
    public final BillingManager manager;

    public VipPayCallback(BillingManager manager, JSONObject params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        BillingManager.finishPurchase(manager);
        manager.logAgent.recordEventObject("vip_pay_success", "payment", params, 0);
        new Handler(Looper.getMainLooper())
                .post(new DelayedTask(0));
    }

    @Override
    public final void onError2(int code, String message) {
        // Nothing else is undone on error, so this is the only state another attempt finds
        // changed.
        manager.purchasing.set(false);
    }
}
