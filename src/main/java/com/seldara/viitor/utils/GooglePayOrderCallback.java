/*
 * Listener for the reply to a Google Play order-creation request. It copies outcome fields into
 * JSON, logs a create_order_failed_google_retry event through the BillingManager's log agent on
 * failure, and forwards the result to the VipPayCallback. A reply counts as success only when its
 * code is 0. A missing code reads as -1 and is treated as failure.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayOrderCallback implements JsonResponseListener {
    public final BillingManager paymentManager;
    public final JSONObject orderJson;
    public final boolean isSubscribe;
    public final VipPayCallback callback;
    public final String sourceType;
    public final String payToken;
    public final String productId;

    public GooglePayOrderCallback(BillingManager paymentManager, JSONObject orderJson,
                                  boolean isSubscribe, VipPayCallback callback,
                                  String sourceType, String payToken, String productId) {
        this.paymentManager = paymentManager;
        this.orderJson = orderJson;
        this.isSubscribe = isSubscribe;
        this.callback = callback;
        this.sourceType = sourceType;
        this.payToken = payToken;
        this.productId = productId;
    }

    @Override
    public void onSuccess(JSONObject json) {
        int code = json.optInt("code", -1);
        String message = json.optString("message");

        // The fields are added to the reply object itself, so onSuccess receives the reply plus
        // result, errCode and the purchase details. A JSONException is ignored, which keeps the
        // fields added before it.
        try {
            json.putOpt("result", message);
            json.putOpt("errCode", code);
            json.putOpt("isSubscribe", this.isSubscribe);
            json.put("sourceType", this.sourceType);
            json.put("payToken", this.payToken);
            json.put("productId", this.productId);
        } catch (JSONException ignored) {
        }

        // For a non-zero code such as 1001, the manager's order-failed hook runs, the enriched
        // reply is logged with 1001, and the caller gets onError2(1001, message).
        if (code != 0) {
            BillingManager pm = this.paymentManager;
            BillingManager.onOrderFailed(pm);
            String EVENT = "create_order_failed_google_retry";
            pm.logAgent.recordEventObject(EVENT, pm.pageName, json, code);
            this.callback.onError2(code, message);
            return;
        }
        this.callback.onSuccess(json);
    }

    @Override
    public void onError2(int code, String message) {
        JSONObject json = this.orderJson;
        try {
            json.putOpt("result", message);
            json.putOpt("errCode", code);
            json.putOpt("isSubscribe", this.isSubscribe);
        } catch (JSONException ignored) {
        }
        BillingManager pm = this.paymentManager;
        String EVENT = "create_order_failed_google_retry";
        pm.logAgent.recordEventObject(EVENT, pm.pageName, json, code);
        this.callback.onError2(code, message);
    }
}
