/*
 * Handles the server's reply to a Google login request for the login activity. Both outcomes first
 * call runOnUiSafe. An error string is shown as a toast. Success tags the user data with the
 * Google login type, saves it, and posts LoginDialogRunnable with mode 1 to the UI thread.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.RTVTUtils;

import app.runnables.LoginDialogRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleLoginCallback implements ErrorJsonCallback {
   public final LoginGoogleActivity activity;

   public GoogleLoginCallback(LoginGoogleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String error) {
      LoginGoogleActivity activity = this.activity;
      activity.runOnUiSafe();
      RTVTUtils utils = activity.rtvtUtils;
      utils.showToast(activity.selfAlias, error, true);
   }

   @Override
   public final void onSuccess(JSONObject response) {
      LoginGoogleActivity activity = this.activity;
      activity.runOnUiSafe();

      try {
         JSONObject userData = response.getJSONObject("data");
         // loginType is added before saving, so the stored user info records how the user signed
         // in.
         userData.put("loginType", BaseStruct.LoginType.GOOGLE.value());
         activity.rtvtUtils.saveUserInfo(userData);
         activity.runOnUiThread(new LoginDialogRunnable(this, 1, userData));
      } catch (JSONException e) {
         e.printStackTrace();
         RTVTUtils utils = activity.rtvtUtils;
         utils.showToast(activity.selfAlias, "loadGoogleLogin error:" + e, true);
      }
   }
}
