/*
 * A background task that logs a create_order_failed_retry event when an order request errors again
 * after its first failure. It copies the request params and adds the error code, message, client
 * IP, subscription flag and source type before recording.
 */
package com.seldara.viitor.utils;

import org.json.JSONObject;

public final class CreateOrderRetryTask implements Runnable {
    public final JSONObject params;

    public final int code;

    public final String message;

    public final CreateOrderCallback2 owner;

    public CreateOrderRetryTask(CreateOrderCallback2 owner, JSONObject params, int code, String message) {
        this.owner = owner;
        this.params = params;
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JSONObject params = this.params;
        int code = this.code;
        String message = this.message;
        BillingManager billingManager = this.owner.billingManager;
        try {
            // Built from a JSON-text copy so the shared params object stays as it was. Any
            // exception, including one from getIp, is printed and the event is skipped.
            JSONObject eventParams = new JSONObject(params.toString());
            eventParams.put("code", code);
            eventParams.put("result", message);
            eventParams.put("clientIp", billingManager.rtvtUtils.getIp());
            eventParams.putOpt("isSubscribe", billingManager.isSubscribe);
            eventParams.put("sourceType", billingManager.sourceType);
            billingManager.logAgent.recordEventObject("create_order_failed_retry", billingManager.pageName, eventParams, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
