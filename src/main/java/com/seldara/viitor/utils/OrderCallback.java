/*
 * Receives the server's reply to a create-order request and routes it. A reply logs
 * create_order_ok or create_order_failed by its code, then passes the response or the error to the
 * delegate. A first transport error is logged and an EmailVerifyResultTask is scheduled five
 * seconds later. A later error logs a retry failure and reports to the delegate. For subscriptions
 * with a pay token it also saves the order as pending_google_order in shared preferences before
 * the order flow ends. The responded flag decides which error path runs.
 */
package com.seldara.viitor.utils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.activity.EmailVerifyResultTask;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderCallback implements JsonResponseListener {
    public final BillingManager manager;
    /**
     * Flips to true on the first onError2, so the first error defers and every later one takes the
     * final path.
     */
    public final AtomicBoolean responded;
    public final JSONObject requestJson;
    public final String orderId;
    public final OrderResponseDelegate delegate;
    public final String payToken;
    public final String goodsId;

    public OrderCallback(BillingManager manager, AtomicBoolean atomicBoolean, JSONObject jSONObject, String str, OrderResponseDelegate orderResponseDelegate, String str2, String str3) {
        this.manager = manager;
        responded = atomicBoolean;
        requestJson = jSONObject;
        orderId = str;
        delegate = orderResponseDelegate;
        payToken = str2;
        goodsId = str3;
    }

    @Override
    public void onError2(int i, String str) {
        JSONObject jSONObject;
        // getAndSet checks and flips in one atomic step, so two errors arriving together cannot
        // both take the first-error path.
        if (!responded.getAndSet(true)) {
            BillingManager manager = this.manager;
            manager.rtvtUtils.runInBackground(new CreateOrderFailedFirstTask(this, requestJson, i, str));
            // The delegate is not told about the first error; the task posted for five seconds
            // later carries the order id and request instead.
            new Handler(Looper.getMainLooper()).postDelayed(new EmailVerifyResultTask(this, orderId, requestJson, 1), 5000L);
            return;
        }
        BillingManager billingManager = manager;
        billingManager.rtvtUtils.runInBackground(new CreateOrderFailedRetryTask(this, requestJson, i, str));
        // The delegate receives an empty message here, not the server's text.
        delegate.onError2(i, "");
        if (billingManager.isSubscribe) {
            BaseStruct.RTVTMemberType memberType = billingManager.memberType;
            String str2 = goodsId;
            String str3 = billingManager.sourceType;
            SharedPreferences sharedPreferences = BillingManager.preferences();
            // Saving is skipped when there are no preferences or the pay token is null or empty,
            // but onOrderFinished still runs for every subscription.
            if (sharedPreferences != null && payToken != null && !payToken.isEmpty()) {
                try {
                    jSONObject = new JSONObject();
                    jSONObject.put("subscribe", billingManager.isSubscribe);
                    jSONObject.put("comboId", memberType.value());
                    jSONObject.put("payToken", payToken);
                    jSONObject.put("goodsId", str2);
                    if (str3 == null) {
                        str3 = "";
                    }
                    jSONObject.put("sourceType", str3);
                    String str4 = billingManager.trial;
                    if (str4 == null) {
                        str4 = "";
                    }
                    jSONObject.put("trial", str4);
                    // apply writes asynchronously and replaces any earlier pending order stored
                    // under the same key.
                    sharedPreferences.edit().putString("pending_google_order", jSONObject.toString()).apply();
                    billingManager.logAgent.recordEventObject("google_create_order_retry_save", billingManager.pageName, jSONObject, 0);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            billingManager.onOrderFinished();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        BillingManager billingManager = manager;
        String str3;
        // A missing code reads as -1, so a reply without one is logged as create_order_failed and
        // treated as an error.
        int optInt = response.optInt("code", -1);
        if (optInt == 0) {
            str3 = "create_order_ok";
        } else {
            str3 = "create_order_failed";
        }
        String optString = response.optString("message");
        // If building the copy throws, the event is still recorded with the fields added so far,
        // or with null if the copy itself failed.
        JSONObject jSONObject = null;
        try {
           jSONObject = new JSONObject(requestJson.toString());
            jSONObject.putOpt("result", optString);
            jSONObject.putOpt("code", optInt);
            jSONObject.putOpt("isSubscribe", Boolean.valueOf(billingManager.isSubscribe));
            jSONObject.put("sourceType", billingManager.sourceType);
        } catch (JSONException unused) {
        }
        billingManager.logAgent.recordEventObject(str3, billingManager.pageName, jSONObject, optInt);
        // Only code 0 reaches delegate.onSuccess; any other code, including -1, goes to onError2
        // with the server message.
        if (optInt != 0) {
            this.delegate.onError2(optInt, optString);
        } else {
            this.delegate.onSuccess(response);
        }
    }
}
