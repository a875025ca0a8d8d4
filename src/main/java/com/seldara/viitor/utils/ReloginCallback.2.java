package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.e_2;
import com.dorrono.rtvtsdk.p_2;
import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;

/**
 * RTVT 重新登录回调。
 * 重新获取登录信息成功后，再次发起 RTVT 登录。
 */
public final class ReloginCallback implements ErrorJsonCallback {
    public final RtvtLoginCallback rtvtLoginCallback;

    public ReloginCallback(RtvtLoginCallback loginCallback) {
        this.rtvtLoginCallback = loginCallback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        RtvtLoginCallback loginCallback = this.rtvtLoginCallback;
        loginCallback.rtvt.logAgent.logDebug("TimeExpire_start_login_rtvt");
        e_2 session = loginCallback.rtvt.rtvtClient;
        String loginToken = loginCallback.rtvt.loginInfo.loginToken;
        long ts = loginCallback.rtvt.loginInfo.getLoginTokenTs;
        String uid = loginCallback.rtvt.userInfo.rtvtUid;
        String deviceId = loginCallback.rtvt.getDeviceId();
        String language = loginCallback.rtvt.displayLanguage;
        p_2 relogin = new ReloginRtvtCallback(this);
        session.t(ts, relogin, loginToken, uid, deviceId, language);
    }

    @Override
    public void onError(int i, String str) {
        p_2 finish = this.rtvtLoginCallback;
        ((RtvtLoginCallback) finish).listener.onError(i, str);
    }
}
