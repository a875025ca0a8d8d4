/*
 * Handles the user-info response. On code 0 it saves the user data, posts a LoginParams(7) event
 * on the default EventBus and calls the completion callback. On failure it calls the callback's
 * error method and logs the code and message. The forceRefresh flag decides whether failures are
 * logged as a VIP-check refresh or as a plain user-info request.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.LoginParams;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class UserInfoCallback implements JsonResponseListener {
    public final CompletionCallback callback;
    /**
     * Decides which event name failures are logged under; successes are logged only when it is
     * true.
     */
    public final boolean forceRefresh;
    public final RTVTUtils rtvtUtils;

    public UserInfoCallback(RTVTUtils rTVTUtils, boolean z, CompletionCallback completionCallback) {
        this.rtvtUtils = rTVTUtils;
        this.forceRefresh = z;
        this.callback = completionCallback;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError2(int i, String str) {
        boolean z = this.forceRefresh;
        RTVTUtils rTVTUtils = this.rtvtUtils;
        if (z) {
            rTVTUtils.logAgent.sendLog("forceRefreshUserInfoForVipCheck", "client_check", i, str);
        } else {
            rTVTUtils.logAgent.sendLog("requestUserinfo", "requestUserinfo", i, str);
        }
        CompletionCallback completionCallback = this.callback;
        if (completionCallback != null) {
            completionCallback.onError();
        }
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject jSONObject) {
        int i;
        CompletionCallback completionCallback;
        try {
            // A response without an int code is only printed; the completion callback is not
            // called at all.
            i = jSONObject.getInt("code");
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return;
        }
        completionCallback = this.callback;
        boolean z = this.forceRefresh;
        RTVTUtils rTVTUtils = this.rtvtUtils;
        try {
            if (i == 0) {
                // If the data string fails to parse or saving throws, the catch below swallows it,
                // so neither the event nor the callback fires.
                rTVTUtils.saveUserInfo(new JSONObject(jSONObject.optString("data")));
                // The event is posted after the save, so subscribers read the updated user info.
                EventBus.getDefault().post(new LoginParams(7));
                if (z) {
                    rTVTUtils.logAgent.sendLog("forceRefreshUserInfoForVipCheck", "client_check", 0, "");
                }
                if (completionCallback != null) {
                    completionCallback.onSuccess();
                    return;
                }
                return;
            }
            // The error callback runs before the failure is logged.
            if (completionCallback != null) {
                completionCallback.onError();
            }
            if (z) {
                rTVTUtils.logAgent.sendLog("forceRefreshUserInfoForVipCheck", "client_check", i, jSONObject.optString("message"));
            } else {
                rTVTUtils.logAgent.sendLog("requestUserinfo", "requestUserinfo", i, jSONObject.optString("message"));
            }
        } catch (Exception e2) {
            e2.getMessage();
            e2.printStackTrace();
        }
    }
}
