/*
 * Runs after a JSON request succeeds and uses the RTVT client held by RTVTUtils to log in, then
 * asks for a stream id once the login succeeds. The incoming JSON is not read: the token, token
 * timestamp, user id, device id and display language all come from the shared RTVTUtils state, so
 * that state must be filled before onSuccess runs. The seven fields keep the session values that
 * requestStreamId needs once the login answers. Failures at either stage reach the same
 * ProgressCallback.
 */
package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.ClientSession;
import com.dorrono.rtvtsdk.AuthCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.frame.ProgressCallback;

import com.dorrono.rtvtsdk.VoiceResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The type Login rtvt listener. 登录回调监听
 */
public final class LoginCallback2 implements ErrorJsonCallback {


    /**
     * The Rtvt.
     */
    public final RTVTUtils rtvt;
    /**
     * The Listener.
     */
    public final ProgressCallback listener;
    /**
     * The Log tag.
     */
    public final String logTag;
    /**
     * The Session id.
     */
    public final String sessionId;
    /**
     * The App key.
     */
    public final String appKey;
    /**
     * The User id.
     */
    public final String userId;


    /**
     * The Audio from.
     */
    public final BaseStruct.AudioFrom audioFrom;

    public LoginCallback2(BaseStruct.AudioFrom audioFrom,ProgressCallback listener,RTVTUtils rtvt, String logTag, String sessionId, String appKey, String userId) {
        this.rtvt = rtvt;
        this.listener = listener;
        this.logTag = logTag;
        this.sessionId = sessionId;
        this.appKey = appKey;
        this.userId = userId;
        this.audioFrom = audioFrom;

    }

    @Override
    public final void onFailure(int i, String s) {
        // A failed request skips the login and passes its code and message to the listener
        // unchanged.
        listener.onError(i, s);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        RTVTUtils rtvtUtils = this.rtvt;
        // Without a client there is nothing to log in with, so the listener gets code 995 and no
        // login is tried.
        if (rtvtUtils.rtvtClient == null) {
            listener.onError(995, "RTVT client init failed");
            return;
        }
        rtvtUtils.logAgent.logDebug("start_login_rtvt");
        ClientSession session = rtvtUtils.rtvtClient;
        String loginToken = rtvtUtils.loginInfo.loginToken;
        long loginTokenTs = rtvtUtils.loginInfo.getLoginTokenTs;
        String uid = rtvtUtils.userInfo.rtvtUid;
        String deviceId = rtvtUtils.getDeviceId();
        String language = rtvtUtils.displayLanguage;
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public final void onFailure(VoiceResponse answer) {
                // The listener hears first, with a message looked up from the code; only then is
                // the failure logged with the raw result, IP address, VPN state and server IP.
                LoginCallback2 outer = LoginCallback2.this;
                ProgressCallback listener2 = outer.listener;
                int code = answer.code;
                RTVTUtils rtvtUtils = outer.rtvt;
                listener2.onError(code, rtvtUtils.getErrorMessage(code));
                HashMap hashMap = new HashMap();
                hashMap.put("code", Integer.valueOf(answer.code));
                hashMap.put("result", (String) answer.result);
                hashMap.put("ip", rtvtUtils.getIp());
                hashMap.put("vpn", rtvtUtils.isVpn());
                hashMap.put("serverIp", rtvtUtils.rtvtClient.getServerIp());
                rtvtUtils.logAgent.sendLog("LoginRTVT", outer.logTag, hashMap, answer.code);
            }

            @Override
            public final void onSuccess() {
                LoginCallback2 outer = LoginCallback2.this;
                outer.rtvt.logAgent.sendLog("LoginRTVT", outer.logTag, 0, "RTVT login ok");
                // The final true is passed on as given; the stream request reuses the listener, so
                // its later outcome reaches the same caller.
                outer.rtvt.requestStreamId(outer.sessionId, outer.appKey, outer.userId, outer.audioFrom, outer.listener, true);
            }
        };
        session.login(loginTokenTs, authCallback, loginToken, uid, deviceId, language);
    }

}
