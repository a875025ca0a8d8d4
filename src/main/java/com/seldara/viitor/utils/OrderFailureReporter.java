/*
 * Runnable that logs a failed first order-creation attempt. It copies the order JSON and adds the
 * error code, the result text, the client IP from RTVTUtils and the subscription flag. It then
 * records the copy as create_order_v2_failed_first through the BillingManager reached via the
 * owning CreateOrderCallback.
 */
package com.seldara.viitor.utils;

import org.json.JSONObject;

public final class OrderFailureReporter implements Runnable {

    public final CreateOrderCallback owner;
    public final JSONObject orderJson;
    public final int code;
    public final String result;
    public final boolean isSubscribe;

    public OrderFailureReporter(CreateOrderCallback owner, JSONObject orderJson, int code, String result, boolean isSubscribe) {
        this.owner = owner;
        this.orderJson = orderJson;
        this.code = code;
        this.result = result;
        this.isSubscribe = isSubscribe;
    }

    @Override
    public void run() {
        JSONObject orderJson = this.orderJson;
        int code = this.code;
        String result = this.result;
        boolean isSubscribe = this.isSubscribe;
        BillingManager pm = this.owner.owner;
        try {
            // Copying through toString leaves the caller's orderJson unchanged.
            JSONObject json = new JSONObject(orderJson.toString());
            json.put("code", code);
            json.put("result", result);
            String ip = pm.rtvtUtils.getIp();
            json.put("clientIp", ip);
            json.putOpt("isSubscribe", isSubscribe);

            String EVENT = "create_order_v2_failed_first";
            pm.logAgent.recordEventObject(EVENT, pm.pageName, json, code);

        } catch (Exception e) {
            // Any exception is printed and swallowed, so the event can go unrecorded without the
            // caller knowing.
            e.printStackTrace();
        }
    }
}
