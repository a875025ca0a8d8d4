package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.AuthCallback;
import com.dorrono.rtvtsdk.ClientSession;
import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;

/**
 * RTVT 重新登录回调。
 * 重新获取登录信息成功后，再次发起 RTVT 登录。
 */
public final class RtvtTokenRefreshCallback implements ErrorJsonCallback {
    public final RtvtLoginCallback rtvtLoginCallback;

    public RtvtTokenRefreshCallback(RtvtLoginCallback loginCallback) {
        this.rtvtLoginCallback = loginCallback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        RtvtLoginCallback loginCallback = this.rtvtLoginCallback;
        loginCallback.rtvt.logAgent.logDebug("TimeExpire_start_login_rtvt");
        ClientSession session = loginCallback.rtvt.rtvtClient;
        String loginToken = loginCallback.rtvt.loginInfo.loginToken;
        long ts = loginCallback.rtvt.loginInfo.getLoginTokenTs;
        String uid = loginCallback.rtvt.userInfo.rtvtUid;
        String deviceId = loginCallback.rtvt.getDeviceId();
        String language = loginCallback.rtvt.displayLanguage;
        AuthCallback relogin = new ReloginRtvtCallback(this);
        session.login(ts, relogin, loginToken, uid, deviceId, language);
    }

    @Override
    public void onFailure(int i, String str) {
        AuthCallback finish = this.rtvtLoginCallback;
        ((RtvtLoginCallback) finish).listener.onError(i, str);
    }
}
