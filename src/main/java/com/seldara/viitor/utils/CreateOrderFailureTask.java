/*
 * Runnable that logs a first failed order creation. It copies the request parameters, adds the
 * failure code, result text, client IP, subscription flag and source type, and records the copy
 * under create_order_failed_first with the billing manager's page name and the code.
 */
package com.seldara.viitor.utils;

import org.json.JSONObject;

/**
 * Failure callback handler — sends failure log via parent.
 */
public final class CreateOrderFailureTask implements Runnable {
   public final CreateOrderCallback2 parent;
   public final JSONObject params;
   public final int code;
   public final String result;
   public final String clientSource;

   public CreateOrderFailureTask(CreateOrderCallback2 parent, JSONObject params, int code, String result, String clientSource) {
      this.parent = parent;
      this.params = params;
      this.code = code;
      this.result = result;
      this.clientSource = clientSource;
   }

   @Override
   public final void run() {
      JSONObject params = this.params;
      int code = this.code;
      String result = this.result;
      String clientSource = this.clientSource;
      BillingManager manager = this.parent.billingManager;

      try {
         // Rebuilding from toString() gives a separate JSONObject, so the puts below leave the
         // caller's params unchanged.
         JSONObject jsonObject = new JSONObject(params.toString());
         jsonObject.put("code", code);
         jsonObject.put("result", result);
         jsonObject.put("clientIp", manager.rtvtUtils.getIp());
         // putOpt skips the key when isSubscribe is null, where put would not.
         jsonObject.putOpt("isSubscribe", manager.isSubscribe);
         jsonObject.put("sourceType", clientSource);
         LogAgentUtils logAgent = manager.logAgent;
         logAgent.recordEventObject("create_order_failed_first", manager.pageName, jsonObject, code);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
