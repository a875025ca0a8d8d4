/*
 * Runs one of two follow-ups, picked by mode, on whatever thread it is posted to. Mode 0 completes
 * email verification: it clears the resend flag, opens EmailPasswdActivity with the email, the
 * code and the token and uid from the response, then closes the verify screen. Any other mode
 * passes code and data to postRequest on the billing manager's RTVTUtils, with the OrderCallback
 * as handler.
 */
package com.seldara.viitor.activity;

import android.content.Intent;

import com.seldara.viitor.utils.OrderCallback;
import com.seldara.viitor.utils.BillingManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailVerifyResultTask implements Runnable {
   public final int mode;
   public final Object target;
   public final String code;
   public final JSONObject data;

   public EmailVerifyResultTask(Object target, String code, JSONObject data, int mode) {
      this.mode = mode;
      this.target = target;
      this.code = code;
      this.data = data;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         EmailVerifyCallback2 callback = (EmailVerifyCallback2)this.target;
         EmailVerifyCodeActivity activity = callback.activity;
         activity.isResending = false;
         activity.runOnUiSafe();
         Intent intent = new Intent(activity, EmailPasswdActivity.class);
         intent.putExtra("email", activity.email);
         intent.putExtra("code", this.code);
         // An emailType of 4 becomes type 1 for the password screen and every other value becomes
         // type 0; the token and uid extras are copied the same way in both branches.
         if (activity.emailType == 4) {
            intent.putExtra("type", 1);
            if (this.data.has("data")) {
               // If data lacks token or uid, the JSONException is caught and the intent is sent
               // anyway. Token is added before uid, so a response with a token but no uid still
               // carries the token.
               try {
                  JSONObject payload = this.data.getJSONObject("data");
                  intent.putExtra("token", payload.getString("token"));
                  intent.putExtra("uid", payload.getString("uid"));
               } catch (JSONException e) {
                  e.getMessage();
               }
            }
         } else {
            intent.putExtra("type", 0);
            if (this.data.has("data")) {
               try {
                  JSONObject payload = this.data.getJSONObject("data");
                  intent.putExtra("token", payload.getString("token"));
                  intent.putExtra("uid", payload.getString("uid"));
               } catch (JSONException e) {
                  e.getMessage();
               }
            }
         }

         // The verify screen finishes right after starting the next one, so back navigation does
         // not return to it.
         activity.startActivity(intent);
         activity.finish();
         break;
      default:
         OrderCallback orderCallback = (OrderCallback)this.target;
         BillingManager manager = orderCallback.manager;
         manager.rtvtUtils.postRequest(this.code, this.data, orderCallback);
      }

   }
}
