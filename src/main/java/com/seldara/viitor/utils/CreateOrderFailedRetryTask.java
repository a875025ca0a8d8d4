/*
 * Background task that logs a repeated failed order creation the same way as the first-failure
 * task, but under create_order_failed_retry. A copy of the request JSON gains code, result, client
 * IP, isSubscribe and sourceType from the BillingManager, and the error code doubles as the event
 * code. Exceptions are printed and dropped.
 */
package com.seldara.viitor.utils;

import org.json.JSONObject;

public final class CreateOrderFailedRetryTask implements Runnable {
    public final OrderCallback owner;

    public final JSONObject requestJson;

    public final int code;

    public final String result;

    public CreateOrderFailedRetryTask(OrderCallback orderCallback, JSONObject jSONObject, int i, String str) {
        owner = orderCallback;
        requestJson = jSONObject;
        code = i;
        result = str;
    }

    @Override
    public void run() {
        JSONObject jSONObject = requestJson;
        int errorCode = code;
        String str = result;
        BillingManager billingManager = owner.manager;
        try {
            // A fresh copy for each event keeps these fields out of the shared request JSON.
            JSONObject eventJson = new JSONObject(jSONObject.toString());
            eventJson.put("code", errorCode);
            eventJson.put("result", str);
            eventJson.put("clientIp", billingManager.rtvtUtils.getIp());
            eventJson.putOpt("isSubscribe", Boolean.valueOf(billingManager.isSubscribe));
            eventJson.put("sourceType", billingManager.sourceType);
            // 创建订单失败 第二次
            billingManager.logAgent.recordEventObject("create_order_failed_retry", billingManager.pageName, eventJson, errorCode);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
