/*
 * Builds the login result event for the "login" scene and sends it through the logger. A zero
 * errorCode gives a debug-level loginSuccess event with the current user's email and phone. Any
 * other value gives an error-level loginFailed event built by buildErrorJson, with the retry count
 * added. Both cases add the request type, the login type name and the session id from
 * RTVTUtils.INSTANCE.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.io.IOException;

import org.json.JSONObject;

public final class LoginEventLogger implements Runnable {

    public final LogAgentUtils logger;
    /**
     * Zero means the login succeeded; any other value is treated as a failure code.
     */
    public final int errorCode;
    public final BaseStruct.LoginRequestType requestType;
    public final int registered;
    public final String source;
    public final String detail;
    public final IOException exception;
    public final int retryCount;
    public final BaseStruct.LoginType loginType;

    public LoginEventLogger(LogAgentUtils logger, int skipApi, BaseStruct.LoginRequestType requestType, int registered, String source, String detail, IOException exception, int retryFailCount, BaseStruct.LoginType loginType) {
        this.logger = logger;
        this.errorCode = skipApi;
        this.requestType = requestType;
        this.registered = registered;
        this.source = source;
        this.detail = detail;
        this.exception = exception;
        this.retryCount = retryFailCount;
        this.loginType = loginType;
    }


    @Override
    public final void run() {
        int registered = this.registered;
        String source = this.source;
        String detail = this.detail;
        IOException exception = this.exception;
        int retryFailCount = this.retryCount;
        BaseStruct.LoginType loginType = this.loginType;

        String eventName;
        JSONObject eventParams = null;
        JSONObject logParams;
        String logLevel;

        LogAgentUtils logger = this.logger;
        BaseStruct.LoginRequestType requestType = this.requestType;
        try {
            logLevel = "debug";
            eventName = "loginSuccess";
            logParams = new JSONObject();
            eventParams = new JSONObject();
            int skipApi = this.errorCode;

            if (skipApi == 0) {
                // The user info is read from the singleton when run executes, not when the logger
                // was built.
                RTVTUtils tv = RTVTUtils.INSTANCE;
                BaseStruct.WxUserInfo wxUserInfo = tv.userInfo;
                String email = wxUserInfo.email;
                eventParams.put("email", email);
                BaseStruct.WxUserInfo wxUserInfo1 = tv.userInfo;
                String userPhone = wxUserInfo1.userPhone;
                eventParams.put("phone", userPhone);
                eventParams.put("requestType", requestType.name());
                // The code is written as 0 because this branch runs only when errorCode is 0.
                eventParams.put("code", 0);
                int registered2 = registered;
                eventParams.put("registered", registered2);
                eventParams.put("result", "login success");


            } else {
                eventName = "loginFailed";
                logLevel = "error";
                JSONObject errorJson = LogAgentUtils.buildErrorJson(source, skipApi, detail, exception);
                eventParams = errorJson;
                // Negative counts are reported as 0, so -1 becomes 0 and 3 stays 3.
                int max = Math.max(0, retryFailCount);
                eventParams.put("retryFailCount", max);
            }
            // The failure branch adds the request type here; the success branch already wrote it,
            // so both events carry it.
            if (skipApi != 0) {
                eventParams.put("requestType", requestType.name());
            }
            // A null loginType or requestType throws here; the catch below swallows it and no
            // event is sent.
            eventParams.put("loginType", loginType.name());
            RTVTUtils tv2 = RTVTUtils.INSTANCE;
            eventParams.put("sessionId", tv2.sessionId);
            logParams.put("eventName", eventName);
            logParams.put("eventScene", "login");
            logParams.put("eventParameter", eventParams);
            logger.sendAsync(logParams, logLevel, false);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
