/*
 * Receives the server reply to a create-order request and hands the outcome to the next
 * PaymentOrderCallback. An error through onError2 gets one retry: the first runs an
 * OrderFailureReporter in the background and, five seconds later on the main thread, resends the
 * same request with this object as listener; any later error logs a retry event and forwards the
 * error. A reply through onSuccess is logged, then routed by its code, so a nonzero code still
 * ends in next.onError2.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.frame.JsonResponseListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单回调
 */
public final class CreateOrderCallback implements JsonResponseListener {
    public final BillingManager owner;
    public final AtomicBoolean createdFlag;
    public final JSONObject body;
    public final boolean isSubscribe;
    public final String result;
    public final PaymentOrderCallback next;

    public CreateOrderCallback(BillingManager owner, AtomicBoolean createdFlag,
                               JSONObject body, boolean isSubscribe,
                               String result, PaymentOrderCallback next) {
        this.owner = owner;
        this.createdFlag = createdFlag;
        this.body = body;
        this.isSubscribe = isSubscribe;
        this.result = result;
        this.next = next;
    }

    @Override
    public final void onError2(int code, String msg) {
        // getAndSet returns the old value and stores true, so only the first error sees false and
        // takes the retry branch.
        boolean alreadySuccess = this.createdFlag.getAndSet(true);
        JSONObject body = this.body;
        BillingManager owner = this.owner;

        if (!alreadySuccess) {
            // 第一次失败：上报并在 5 秒后再次处理
            owner.rtvtUtils.runInBackground(new OrderFailureReporter(this, body, code, msg, this.isSubscribe));
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> owner.rtvtUtils.postRequest(this.result, body, this),
                    5000L
            );
        } else {
            owner.rtvtUtils.runInBackground(new OrderRetryTask(this, body, code, msg, this.isSubscribe));
            this.next.onError2(code, msg);
        }
    }

    @Override
    public final void onSuccess(JSONObject json) {
        // A missing code becomes -1 and counts as failure.
        int code = json.optInt("code", -1);
        String event = code != 0 ? "create_order_failed" : "create_order_ok";
        String msg = json.optString("message");

        BillingManager owner = this.owner;
        JSONObject logBody = null;
        try {
            // Parsing a copy keeps the added keys out of this.body; on a JSON error the logged
            // object may be null or only partly filled.
            logBody = new JSONObject(this.body.toString());
            logBody.putOpt("result", msg);
            logBody.putOpt("code", code);
            logBody.putOpt("isSubscribe", this.isSubscribe);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.logAgent.recordEventObject(event, owner.pageName, logBody, code);

        PaymentOrderCallback next = this.next;
        if (code != 0) {
            next.onError2(code, msg);
        } else {
            next.onSuccess(json);
        }
    }
}
