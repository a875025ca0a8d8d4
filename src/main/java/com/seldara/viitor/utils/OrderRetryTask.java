/*
 * Background job that logs a create-order failure after the retry as event
 * create_order_v2_failed_retry; CreateOrderCallback creates it when an error arrives after its
 * flag is already set.
 */
package com.seldara.viitor.utils;

import org.json.JSONObject;

/**
 * 订单重试报告 Runnable
 */
public final class OrderRetryTask implements Runnable {
   public final CreateOrderCallback callback;
   public final JSONObject body;
   public final int code;
   public final String result;
   public final boolean isSubscribe;

   public OrderRetryTask(CreateOrderCallback callback, JSONObject body,
                         int code, String result, boolean isSubscribe) {
      this.callback = callback;
      this.body = body;
      this.code = code;
      this.result = result;
      this.isSubscribe = isSubscribe;
   }

   @Override
   public final void run() {
      CreateOrderCallback callback = this.callback;
      JSONObject body = this.body;
      int code = this.code;
      String result = this.result;
      boolean isSubscribe = this.isSubscribe;

      BillingManager billing = callback.owner;

      try {
         // Parsing the string gives a new object, so the added code, result, isSubscribe and
         // sourceType keys never change the body the callback keeps.
         JSONObject body2 = new JSONObject(body.toString());
         body2.put("code", code);
         body2.put("result", result);
         body2.putOpt("isSubscribe", isSubscribe);
         body2.put("sourceType", billing.sourceType);
         billing.logAgent.recordEventObject("create_order_v2_failed_retry", billing.pageName, body2, code);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
