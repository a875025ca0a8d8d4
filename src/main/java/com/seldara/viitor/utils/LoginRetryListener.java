/*
 * Callback for an RTVT login retry. On success it logs the outcome and asks RTVTUtils for a stream
 * id, using the same session, user, token, source and progress callback. On failure it logs the
 * code, result, IP, VPN state and server IP, marks the source's start as failed, and reports the
 * error to the progress callback.
 */
package com.seldara.viitor.utils;

import com.dorrono.rtvtsdk.AuthCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import java.util.HashMap;

import com.dorrono.rtvtsdk.VoiceResponse;

public final class LoginRetryListener implements AuthCallback {
    public final BaseStruct.AudioFrom audioFrom;
    public final ProgressCallback callback;
    public final RTVTUtils utils;
    public final String logTag;
    public final String sessionId;
    public final String userId;
    public final String token;

    public LoginRetryListener(BaseStruct.AudioFrom audioFrom, ProgressCallback callback, RTVTUtils utils, String logTag,
                              String sessionId, String userId, String token) {
        this.utils = utils;
        this.logTag = logTag;
        this.audioFrom = audioFrom;
        this.callback = callback;
        this.sessionId = sessionId;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final void onSuccess() {
        utils.logAgent.sendLog("LoginRTVT", logTag, 0, "RTVT login ok after NotAuth");

        ProgressCallback callback = this.callback;
        // Hands off to requestStreamId with the stored values and false. This listener does not
        // retry again itself.
        utils.requestStreamId(sessionId, userId, token, audioFrom, callback, false);
    }

    @Override
    public final void onFailure(VoiceResponse result) {
        HashMap map = new HashMap<>();
        map.put("code", result.code);
        // The cast throws ClassCastException if result.result is not a String.
        map.put("result", (String) result.result);
        map.put("ip", utils.getIp());
        map.put("vpn", utils.isVpn());
        map.put("serverIp", utils.rtvtClient.getServerIp());
        utils.logAgent.sendLog("LoginRTVT", logTag, map, result.code);

        // Order: the failure is logged first, then the source is marked failed, then the callback
        // receives the code and the text from getErrorMessage.
        utils.onStartFailed(audioFrom);
        callback.onError(result.code, utils.getErrorMessage(result.code));
    }
}
