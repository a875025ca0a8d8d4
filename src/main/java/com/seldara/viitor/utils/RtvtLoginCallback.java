/*
 * Answers an RTVT login attempt. A failure first reaches the listener, then its code picks one of
 * three follow-ups: 800005 asks for a new login token and ignores the result, 800101 clears the
 * stored login and logs in again through RtvtTokenRefreshCallback, and any other code is logged.
 * Success logs and requests a stream id with the session values kept in the fields.
 */
package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.AuthCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import com.dorrono.rtvtsdk.VoiceResponse;

import java.util.HashMap;

/**
 * The type Login rtvt listener. 登录回调监听 RTVT登录回调
 */
public final class RtvtLoginCallback implements AuthCallback {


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

    public RtvtLoginCallback(BaseStruct.AudioFrom audioFrom,ProgressCallback listener,RTVTUtils rtvt, String logTag, String sessionId, String appKey, String userId) {

        this.rtvt = rtvt;
        this.listener=listener;
        this.logTag=logTag;
        this.sessionId=sessionId;
        this.appKey=appKey;
        this.userId=userId;
        this.audioFrom=audioFrom;

    }

    /**
     * 登录失败
     * @param answer 失败应答
     */
    @Override
    public void onFailure(VoiceResponse answer) {
        answer.getErrorMessage();
        // The listener hears about every failure, including 800005 and 800101, before any token
        // request starts.
        int code = answer.code;
        ProgressCallback callback = this.listener;
        RTVTUtils rtvtUtils = this.rtvt;
        String message = rtvtUtils.getErrorMessage(code);
        callback.onError(code, message);
        int failCode = answer.code;
        // Only codes other than 800005 and 800101 reach the log below, so those two are not sent
        // through sendLog here.
        if (failCode == 800005) {
            this.rtvt.requestLoginToken(new IgnoredLoginCallback());
        } else if (failCode == 800101) {
            // 清空登录信息后重新获取并再次登录
            rtvtUtils.loginInfo.clear();
            // For 800101, loginInfo is cleared first. RtvtTokenRefreshCallback then logs in again once the
            // token request succeeds.
            this.rtvt.requestLoginToken(new RtvtTokenRefreshCallback(this));
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("code", Integer.valueOf(answer.code));
            hashMap.put("result", (String) answer.result);
            hashMap.put("ip", rtvtUtils.getIp());
            hashMap.put("vpn", rtvtUtils.isVpn());
            hashMap.put("serverIp", rtvtUtils.rtvtClient.getServerIp());
            rtvtUtils.logAgent.sendLog("LoginRTVT", this.logTag, hashMap, answer.code);
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onSuccess() {
        this.rtvt.logAgent.sendLog("LoginRTVT", this.logTag, 0, "RTVT login ok");
        // The sessionId, appKey, userId and audioFrom given at construction feed the stream
        // request; the final true is passed as given.
        this.rtvt.requestStreamId(this.sessionId, this.appKey, this.userId, this.audioFrom, this.listener, true);
    }
}
