/*
 * Finishes a WeChat QR login once the server replies. A failure shows a prefixed toast. A success
 * saves the account, announces it on EventBus as a WECHAT_QR LoginParams and closes the login
 * screen.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct.LoginType;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.frame.LoginParams;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class WechatLoginCallback implements ErrorJsonCallback {
    public WechatLoginCallback(WechatAuthListener wechatAuthListener) {
        this.listener = wechatAuthListener;
    }

    public final WechatAuthListener listener;

    @Override
    public final void onError(String str) {
        listener.loginActivity.rtvtUtils.showToast(listener.loginActivity.activity, "wechat login failed:".concat(str), true);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            // The account may be wrapped in data; when it is, loginType is added to that inner
            // object, and that object is what is saved and posted.
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                response = data;
            }
            response.put("loginType", LoginType.WECHAT_QR.value());
            listener.loginActivity.rtvtUtils.saveUserInfo(response);
            EventBus.getDefault().post(new LoginParams(LoginType.WECHAT_QR, response));
            listener.loginActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
