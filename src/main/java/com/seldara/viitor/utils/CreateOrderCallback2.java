/*
 * Handles the server reply to an order-creation request made through BillingManager. A response
 * code of 0 passes the response on to PayOrTranslateRunnable on a background thread, and any other
 * code goes to the caller's onError. Both cases first log an event built from a copy of the
 * request params. Errors go through a one-shot flag: the first error only logs and posts a delayed
 * ServiceCallRunnable, while later errors hide loading and reach the caller.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;

import app.runnables.ServiceCallRunnable;

import com.seldara.viitor.activity.PayOrTranslateRunnable;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.MapCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateOrderCallback2 implements JsonResponseListener {
    public final BillingManager billingManager;

    /**
     * Set by the first onError2. Once it is set, errors take the final path to the caller.
     */
    public final AtomicBoolean retried;

    public final JSONObject params;

    public final String requestTag;

    public final MapCallback callback;

    public final BaseStruct.ProductInfo productInfo;

    public CreateOrderCallback2(BillingManager billingManager, AtomicBoolean retried, JSONObject params, String requestTag, MapCallback callback, BaseStruct.ProductInfo productInfo) {
        this.billingManager = billingManager;
        this.retried = retried;
        this.params = params;
        this.requestTag = requestTag;
        this.callback = callback;
        this.productInfo = productInfo;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError2(int code, String message) {
        JSONObject params = this.params;
        // getAndSet checks and sets in one atomic step, so only one error takes this branch even
        // if two arrive together.
        if (!this.retried.getAndSet(true)) {
            // First failure: report it and schedule a follow-up call after 5 seconds
            this.billingManager.rtvtUtils.runInBackground(new CreateOrderFailureTask(this, params, code, message, this.requestTag));
            // The task is posted to the main thread's Handler. The caller's callback hears nothing
            // about this first error.
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceCallRunnable(this, 4, params), 5000L);
            return;
        }
        // Second or later error: logs it in the background, hides loading, and passes code and
        // message to the caller.
        this.billingManager.rtvtUtils.runInBackground(new CreateOrderRetryTask(this, params, code, message));
        BillingManager.dismissLoading();
        this.callback.onError(code, message);
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject response) {
        BillingManager billingManager = this.billingManager;
        BaseStruct.ProductInfo productInfo = this.productInfo;
        BillingManager.dismissLoading();
        // A missing code reads as -1, so it counts as a failure.
        int code = response.optInt("code", -1);
        String eventName = "create_order_failed";
        if (code == 0) {
            eventName = "create_order_ok";
        }
        String message = response.optString("message");
        JSONObject params = this.params;
        JSONObject eventParams = null;
        try {
            // The params are copied through their JSON text so the added event fields leave the
            // request object untouched. If any put fails, the event is logged with null params.
            JSONObject copy = new JSONObject(params.toString());
            // payType is always AliPay here, whatever the request held.
            copy.put("payType", BaseStruct.PayChannel.AliPay.name());
            copy.put("comboId", productInfo.billingInterval.name());
            copy.put("payPrice", productInfo.showAmount);
            copy.putOpt("result", message);
            copy.putOpt("code", Integer.valueOf(code));
            copy.putOpt("isSubscribe", Boolean.valueOf(billingManager.isSubscribe));
            copy.put("sourceType", billingManager.sourceType);
            eventParams = copy;
        } catch (JSONException e) {
        }
        billingManager.logAgent.recordEventObject(eventName, billingManager.pageName, eventParams, code);
        MapCallback callback = this.callback;
        // Only code 0 continues. The event above is recorded in both cases.
        if (code != 0) {
            callback.onError(code, message);
        } else {
            billingManager.rtvtUtils.runInBackground(new PayOrTranslateRunnable(this, response, callback, eventParams, 1));
        }
    }
}
