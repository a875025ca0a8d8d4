package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.p_2;

import Wd.w_2;

import java.util.HashMap;

/**
 * The type Login rtvt listener. 重新登录时的登录回调
 */
public final class ReloginRtvtCallback implements p_2 {


    /**
     * The relogin callback.
     */
    public final ReloginCallback reloginCallback;


    public ReloginRtvtCallback(ReloginCallback reloginCallback) {

        this.reloginCallback = reloginCallback;


    }

    /**
     * A failed second login ends here. listener is told and the answer is logged, with no further
     * retry.
     */
    @Override
    public final void a(w_2 answer) {
        ReloginCallback relogin = this.reloginCallback;
        relogin.rtvtLoginCallback.listener.onError(answer.b, relogin.rtvtLoginCallback.rtvt.getErrorMessage(answer.b));
        HashMap hashMap = new HashMap();
        hashMap.put("code", Integer.valueOf(answer.b));
        hashMap.put("result", (String) answer.c);
        hashMap.put("ip", relogin.rtvtLoginCallback.rtvt.getIp());
        hashMap.put("vpn", relogin.rtvtLoginCallback.rtvt.isVpn());
        hashMap.put("serverIp", relogin.rtvtLoginCallback.rtvt.rtvtClient.r());
        relogin.rtvtLoginCallback.rtvt.logAgent.sendLog("LoginRTVT", relogin.rtvtLoginCallback.logTag, hashMap, answer.b);
    }

    @Override
    public final void onSuccess() {
        ReloginCallback relogin = this.reloginCallback;
        relogin.rtvtLoginCallback.rtvt.logAgent.sendLog("LoginRTVT", relogin.rtvtLoginCallback.logTag, 0, "RTVT login ok");
        relogin.rtvtLoginCallback.rtvt.continueAfterLogin(relogin.rtvtLoginCallback.sessionId, relogin.rtvtLoginCallback.appKey, relogin.rtvtLoginCallback.userId, relogin.rtvtLoginCallback.audioFrom, relogin.rtvtLoginCallback.listener, true);
    }
}
