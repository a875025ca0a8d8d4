/*
 * Background task that logs a first failed order creation. It copies the request JSON, adds the
 * error code, result text, client IP, subscription flag and source type from the BillingManager,
 * and records the copy as create_order_failed_first under the manager's page name. Any failure
 * while building or recording is only printed.
 */
package com.seldara.viitor.utils;

import org.json.JSONObject;

public final class CreateOrderFailedFirstTask implements Runnable {
    public final OrderCallback owner;

    public final JSONObject requestJson;

    public final int code;

    public final String result;

    public CreateOrderFailedFirstTask(OrderCallback orderCallback, JSONObject jSONObject, int i, String str) {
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
            // Working on a copy leaves the caller's request JSON untouched, which matters because
            // the same object is also passed to the delayed EmailVerifyResultTask.
            JSONObject eventJson = new JSONObject(jSONObject.toString());
            eventJson.put("code", errorCode);
            eventJson.put("result", str);
            eventJson.put("clientIp", billingManager.rtvtUtils.getIp());
            eventJson.putOpt("isSubscribe", billingManager.isSubscribe);
            eventJson.put("sourceType", billingManager.sourceType);
            // 创建订单失败 第一次
            billingManager.logAgent.recordEventObject("create_order_failed_first", billingManager.pageName, eventJson, errorCode);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
