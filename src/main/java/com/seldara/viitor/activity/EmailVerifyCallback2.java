/*
 * Receives the result of an email verification request and moves both outcomes onto the verifying
 * activity's UI thread. An error goes to DispatchRunnable with mode 2. Success goes to
 * EmailVerifyResultTask with mode 0, along with the code held since construction, which that task
 * forwards to the password screen.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorJsonCallback;

import app.ui.button.DispatchRunnable;

import org.json.JSONObject;

public final class EmailVerifyCallback2 implements ErrorJsonCallback {
   public final EmailVerifyCodeActivity activity;
   public final String code;

   public EmailVerifyCallback2(EmailVerifyCodeActivity activity, String code) {
      this.activity = activity;
      this.code = code;
   }

   @Override
   public final void onError(String error) {
      DispatchRunnable runnable = new DispatchRunnable(this, 2, error);
      this.activity.runOnUiThread(runnable);
   }

   @Override
   public final void onSuccess(JSONObject response) {
      EmailVerifyResultTask task = new EmailVerifyResultTask(this, this.code, response, 0);
      this.activity.runOnUiThread(task);
   }
}
