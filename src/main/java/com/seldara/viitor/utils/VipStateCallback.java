/*
 * Checks the user-info response after a VIP purchase. It counts as success only when code is 0,
 * the nested data has isVip true, and vipExpireAt differs from the stored value. Then the user
 * info is saved, a level-1 VIP also triggers syncVipState, and the check callback's onSuccess
 * runs. Any other result, a transport error or an exception calls onError.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.HomeNewActivity.VipStatusCallback.VipCheckCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class VipStateCallback implements JsonResponseListener {
    public final VipCheckCallback callback;
    public final int retryCount;
    public final RTVTUtils utils;

    public VipStateCallback(RTVTUtils utils, VipCheckCallback callback, int retryCount) {
        this.utils = utils;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        boolean isBasicVip = false;
        CompletionCallback vipCheckCallback = this.callback;
        RTVTUtils utils = this.utils;
        try {
            if (data.getInt("code") == 0) {
                // data is read as a string and parsed again, so it must hold a JSON object;
                // anything else throws and is logged with code 995.
                JSONObject userInfoJsonObject = new JSONObject(data.optString("data"));
                // An unchanged expiry counts as not updated: a stored 100 and a returned 100 go to
                // onError even when isVip is true.
                if (userInfoJsonObject.optBoolean("isVip") && utils.userInfo.vipExpireAt != userInfoJsonObject.optLong("vipExpireAt")) {
                    utils.saveUserInfo(userInfoJsonObject);
                    BaseStruct.RTVTUserInfo userInfo = utils.userInfo;
                    // These fields are read after saveUserInfo, so they reflect the new response.
                    if (userInfo.isVipUser && userInfo.vipLevel == 1) {
                        isBasicVip = true;
                    }
                    if (isBasicVip) {
                        utils.syncVipState(null);
                    }
                    vipCheckCallback.onSuccess();
                } else {
                    // retryCount is used only in this debug message.
                    utils.logAgent.logDebug("buyVIP but state is not correct retryCount:" + this.retryCount);
                    vipCheckCallback.onError();
                }
            } else {
                vipCheckCallback.onError();
            }
        } catch (Exception e) {
            utils.logAgent.sendLog("requestUserinfoNeedVip_Exception", "requestUserinfoNeedVip", 995, e.getMessage());
            vipCheckCallback.onError();
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        this.utils.logAgent.sendLog("requestUserinfoNeedVip_error", "requestUserinfoNeedVip", code, msg);
        this.callback.onError();
    }
}
