/*
 * Login answer used after a token refresh, working through the RtvtLoginCallback held by the given
 * RtvtTokenRefreshCallback. A failure passes the code and its looked-up message to that callback's
 * listener and logs the details; success logs and requests a stream id with the stored session
 * values.
 */
package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.AuthCallback;

import com.dorrono.rtvtsdk.VoiceResponse;

import java.util.HashMap;

/**
 * The type Login rtvt listener. 重新登录时的登录回调
 */
public final class ReloginRtvtCallback implements AuthCallback {


    /**
     * The relogin callback.
     */
    public final RtvtTokenRefreshCallback reloginCallback;


    public ReloginRtvtCallback(RtvtTokenRefreshCallback reloginCallback) {

        this.reloginCallback = reloginCallback;


    }

    @Override
    public final void onFailure(VoiceResponse answer) {
        RtvtTokenRefreshCallback relogin = this.reloginCallback;
        relogin.rtvtLoginCallback.listener.onError(answer.code, relogin.rtvtLoginCallback.rtvt.getErrorMessage(answer.code));
        HashMap hashMap = new HashMap();
        hashMap.put("code", Integer.valueOf(answer.code));
        hashMap.put("result", (String) answer.result);
        hashMap.put("ip", relogin.rtvtLoginCallback.rtvt.getIp());
        hashMap.put("vpn", relogin.rtvtLoginCallback.rtvt.isVpn());
        hashMap.put("serverIp", relogin.rtvtLoginCallback.rtvt.rtvtClient.getServerIp());
        relogin.rtvtLoginCallback.rtvt.logAgent.sendLog("LoginRTVT", relogin.rtvtLoginCallback.logTag, hashMap, answer.code);
    }

    @Override
    public final void onSuccess() {
        RtvtTokenRefreshCallback relogin = this.reloginCallback;
        relogin.rtvtLoginCallback.rtvt.logAgent.sendLog("LoginRTVT", relogin.rtvtLoginCallback.logTag, 0, "RTVT login ok");
        // Same call as RtvtLoginCallback.onSuccess, so the original listener gets the stream
        // outcome.
        relogin.rtvtLoginCallback.rtvt.requestStreamId(relogin.rtvtLoginCallback.sessionId, relogin.rtvtLoginCallback.appKey, relogin.rtvtLoginCallback.userId, relogin.rtvtLoginCallback.audioFrom, relogin.rtvtLoginCallback.listener, true);
    }
}
