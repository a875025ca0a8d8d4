/*
 * OkHttp callback that turns an account API reply into ErrorJsonCallback calls and failure
 * reports. Only a readable JSON body whose status is 0 reaches onSuccess. A network failure, a
 * non-success HTTP code, an empty or unparsable body, or any other status goes to the error path.
 * Each error case is reported through logAgent with the request URL captured at construction and 1
 * as the last argument.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** 处理账号 API 请求的响应 */
public final class LoginResponseCallback implements Callback {
    /**  业务回调 */
    public final ErrorJsonCallback callback;
    public final RTVTUtils utils;
    /** 登录类型 */
    public final BaseStruct.LoginType loginType;
    public final String requestUrl;

    /**
     * Only the URL string is taken from the request; the Request object itself is not kept.
     */
    public LoginResponseCallback(RTVTUtils utils, Request call, ErrorJsonCallback callback, BaseStruct.LoginType loginType) {
        this.utils = utils;
        this.callback = callback;
        this.loginType = loginType;
        this.requestUrl = call.url().toString();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure passes an empty message to the callback and is reported with code 999
        // together with the exception.
        RTVTUtils.notifyError(utils, callback, "");
        utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, requestUrl, 999, "", e, 1);
    }

    @Override
    public final void onResponse(Call call, Response downloadResponse) {
        if (downloadResponse.isSuccessful()) {
            JSONObject json;
            try {
                String string = downloadResponse.body().string();
                // An empty body calls callback.onError directly with a fixed text, instead of
                // going through notifyError, and is reported as 995.
                if (string.isEmpty()) {
                    utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, requestUrl, 995, "responseBody is empty", null, 1);
                    callback.onError("responseBody is empty");
                    return;
                }
                json = new JSONObject(string);
            } catch (Exception e2) {
                // A body that cannot be read, or is not a JSON object, is also reported as 995,
                // with the exception message as the text.
                utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, requestUrl, 995, e2.getMessage(), null, 1);
                RTVTUtils.notifyError(utils, callback, "");
                return;
            }
            // A missing or non-numeric status reads as -1, so only an explicit 0 counts as
            // success.
            int optInt = json.optInt("status", -1);
            if (optInt == 0) {
                callback.onSuccess(json);
                return;
            }
            // The text for a non-zero status comes from RTVTUtils.statusMessage; the status itself
            // becomes the reported code.
            String message = RTVTUtils.statusMessage(utils, loginType, optInt);
            RTVTUtils.notifyError(utils, callback, message);
            utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, requestUrl, optInt, message, null, 1);
        } else {
            String message = "";
            // The HTTP code is read before close and reported as it is, e.g. a 503 reply is
            // reported as 503 with an empty message.
            int i = downloadResponse.code();
            downloadResponse.close();
            RTVTUtils.notifyError(utils, callback, message);
            utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, requestUrl, i, message, null, 1);
        }
    }
}
