/*
 * Handles the Facebook SDK login result for the login activity. Cancel does nothing. An error is
 * shown as a toast and reported as a Facebook failure at the SDK request stage. On success, the
 * token is read from AccessToken.getCurrentAccessToken() rather than from the LoginResult, and a
 * missing or expired token produces a relogin toast instead of a server request.
 */
package com.seldara.viitor.activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookServiceException;
import com.facebook.login.LoginResult;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class FacebookLoginCallback2 implements FacebookCallback {
   public final LoginGoogleActivity activity;

   public FacebookLoginCallback2(LoginGoogleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onError(FacebookException error) {
      LoginGoogleActivity activity = this.activity;
      RTVTUtils utils = activity.rtvtUtils;
      utils.showToast(activity.selfAlias, error.getMessage(), true);
      int errorCode;
      // A service error carries the request's own error code; any other FacebookException is
      // reported with 998.
      if (error instanceof FacebookServiceException) {
         errorCode = ((FacebookServiceException)error).getRequestError().getErrorCode();
      } else {
         errorCode = 998;
      }

      BaseStruct.LoginType loginType = BaseStruct.LoginType.FACEBOOK;
      BaseStruct.LoginRequestType requestType = BaseStruct.LoginRequestType.SDK;
      String message = error.getMessage();
      activity.logAgentUtils.reportRequestFailure(0, loginType, requestType, "", errorCode, message, null, 0);
      error.toString();
   }

   @Override
   public final void onSuccess(Object value) {
      LoginResult result = (LoginResult)value;
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      boolean valid;
      // valid is true only for a non-null token that has not expired, which guards the getToken
      // call in the success branch.
      if (accessToken != null && !accessToken.isExpired()) {
         valid = true;
      } else {
         valid = false;
      }

      if (accessToken != null) {
         accessToken.getToken();
      }
      LoginGoogleActivity activity = this.activity;
      if (valid) {
         String token = accessToken.getToken();
         int loginMode = LoginGoogleActivity.DEFAULT_LOGIN_MODE;
         activity.getClass();
         // The server request carries the Facebook token and this device's id, and
         // FacebookLoginCallback receives the login response for the activity.
         HashMap params = new HashMap();
         params.put("accessToken", token);
         params.put("uuid", activity.rtvtUtils.getDeviceId());
         activity.rtvtUtils.requestLogin("account/facebook_login", params, BaseStruct.LoginType.FACEBOOK, new com.seldara.viitor.activity.FacebookLoginCallback(activity));
      } else {
         RTVTUtils utils = activity.rtvtUtils;
         utils.showToast(activity.selfAlias, "Please ReLogin you FaceBook Account", true);
      }
   }
}
