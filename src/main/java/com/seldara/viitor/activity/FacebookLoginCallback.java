/*
 * Handles the Facebook login response, calling the activity's runOnUiSafe first on both paths. On
 * success it tags the "data" object with the Facebook login type, saves it as user info, and posts
 * MixedActionRunnable type 3 with it to the UI thread. A missing or malformed "data" field, or a
 * server error, ends in a toast showing the message.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import app.runnables.MixedActionRunnable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginCallback implements ErrorJsonCallback {
    public final LoginGoogleActivity activity;

    public FacebookLoginCallback(LoginGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.runOnUiSafe();
        Objects.toString(response);
        try {
            JSONObject data = response.getJSONObject("data");
            // loginType is added before saving, so the stored user info records how the user
            // signed in.
            data.put("loginType", BaseStruct.LoginType.FACEBOOK.value());
            activity.rtvtUtils.saveUserInfo(data);
            activity.runOnUiThread(new MixedActionRunnable(this, 3, data));
        } catch (JSONException e) {
            e.printStackTrace();
            String error = "loadFacebookLogin error:" + e;
            activity.rtvtUtils.showToast(activity.selfAlias, error, true);
        }
    }

    @Override
    public void onError(String errorString) {
        activity.runOnUiSafe();
        activity.rtvtUtils.showToast(activity.selfAlias, errorString, true);
    }
}
