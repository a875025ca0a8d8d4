/*
 * Callback for the first attempt of an account API request, with a fallback when the network
 * fails. A reply is handled by the same rules as LoginResponseCallback but reported under tag. A
 * failure is reported directly, retried on the existing redirect client, or, if there is none,
 * preceded by a DNS-over-HTTPS lookup whose A records decide whether the redirect client is
 * created and the request retried. Every retry is handed to LoginResponseCallback, so a second
 * failure ends there rather than coming back here.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RedirectDnsCallback implements Callback {

    /**  业务回调 */
    public final ErrorJsonCallback callback;
    /**  登录类型 */
    public final BaseStruct.LoginType loginType;
    /**
     * The original request, kept so it can be sent again on the redirect client.
     */
    public final Request call;
    /**
     * Used in place of the URL when this callback reports failures of the first attempt.
     */
    public final String tag;
    public final RTVTUtils utils;

    public RedirectDnsCallback(RTVTUtils utils, Request call, BaseStruct.LoginType loginType, ErrorJsonCallback callback, String tag) {
        this.utils = utils;
        this.call = call;
        this.loginType = loginType;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onFailure(Call call1, IOException e) {
        e.printStackTrace();
        // With viitor.server set all requests go to that server: the failure is reported as is,
        // with no redirect client and no DNS over HTTPS lookup.
        if (System.getProperty("viitor.server") != null) {
            // Delegating gives the same notifyError call and 999 report, carrying the request URL,
            // that a failed retry would produce.
            new LoginResponseCallback(utils, call, callback, loginType).onFailure(call1, e);
            return;
        }
        OkHttpClient redirectClient = utils.redirectHttpClient;
        // 将失败的请求在重定向的客户端重试
        if (redirectClient != null) {
            // newCall on the same Request sends the same method, URL, headers and body again.
            Call clientCall = redirectClient.newCall(call);
            ErrorJsonCallback errorJsonCallback = callback;
            clientCall.enqueue(new LoginResponseCallback(utils, call, errorJsonCallback, loginType));
            return;
        }
        // Without a redirect client, the host is first looked up through a DNS JSON endpoint over
        // HTTPS, and the result decides whether a retry happens.
        utils.httpGet("https://223.5.5.5/resolve?name=api.example", new Callback() {
            @Override
            public final void onFailure(Call dohCall, IOException e2) {
                // A failed lookup ends the flow with an error, and the original request is not
                // retried.
                RTVTUtils.notifyError(utils, callback, "");
                utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, "https://223.5.5.5/resolve?name=api.example", 999, "", e2, 1);
            }

            @Override
            public final void onResponse(Call dohCall, Response downloadResponse) {
                if (!downloadResponse.isSuccessful()) {
                    // Closing releases only the body, so the code read below is still available.
                    downloadResponse.close();
                    RTVTUtils.notifyError(utils, callback, "");
                    utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, "https://223.5.5.5/resolve?name=api.example", downloadResponse.code(), "RedirectHttpClient get ip error", null, 1);
                    return;
                }
                try {
                    String string = downloadResponse.body().string();
                    JSONObject json = new JSONObject(string);
                    // Status 0 is the DNS "no error" code; any other value leaves addresses empty
                    // and leads to the "empty ip" report. A missing Status throws and is handled
                    // in the catch block.
                    int status = json.getInt("Status");
                    ArrayList<InetAddress> addresses = new ArrayList<>();
                    if (status == 0) {
                        JSONArray answers = json.getJSONArray("Answer");
                        for (int index = 0; index < answers.length(); index++) {
                            JSONObject answer = answers.getJSONObject(index);
                            String ip = answer.optString("data");
                            // Only answers of type 1, the DNS A record for IPv4, with non-empty
                            // data are kept; CNAME and other answers are skipped. Each kept
                            // address is logged.
                            if (ip != null && !ip.isEmpty() && answer.optInt("type", -1) == 1) {
                                try {
                                    addresses.add(InetAddress.getByName(ip));
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                    // An entry that InetAddress cannot turn into an address is
                                    // skipped and not logged.
                                    continue;
                                }
                                utils.logAgent.sendLog("ali_doh", "postAccount", 0, ip);
                            }
                        }
                    }
                    // At this point it only matters whether at least one address was found.
                    if (!addresses.isEmpty()) {
                        RTVTUtils.createRedirectHttpClient(utils);
                        OkHttpClient client = utils.redirectHttpClient;
                        Call clientCall = client.newCall(call);
                        clientCall.enqueue(new LoginResponseCallback(utils, call, callback, loginType));
                        return;
                    }
                    // Reached when Status was non-zero or no usable A record was found.
                    RTVTUtils.notifyError(utils, callback, "");
                    utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, "https://223.5.5.5/resolve?name=api.example", 995, "RedirectHttpClient empty ip", null, 1);
                } catch (Exception e2) {
                    RTVTUtils.notifyError(utils, callback, "");
                    utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, "https://223.5.5.5/resolve?name=api.example", 995, "createRedirectHttpClient:" + e2.getMessage(), null, 1);
                }
            }
        });
    }

    @Override
    public final void onResponse(Call call1, Response downloadResponse) {
        // Same rules as LoginResponseCallback.onResponse, but failures are reported under tag and
        // with 0 instead of 1 as the last argument.
        if (downloadResponse.isSuccessful()) {
            JSONObject json;
            try {
                String string = downloadResponse.body().string();
                if (string.isEmpty()) {
                    utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, tag, 995, "responseBody is empty", null, 0);
                    callback.onError("responseBody is empty");
                    return;
                }
                json = new JSONObject(string);
            } catch (Exception e2) {
                RTVTUtils.notifyError(utils, callback, "");
                utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, tag, 995, e2.getMessage(), null, 0);
                return;
            }
            // A missing or non-numeric status reads as -1, so only an explicit 0 reaches
            // onSuccess.
            int optInt = json.optInt("status", -1);
            if (optInt == 0) {
                callback.onSuccess(json);
                return;
            }
            String message = RTVTUtils.statusMessage(utils, loginType, optInt);
            RTVTUtils.notifyError(utils, callback, message);
            utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, tag, optInt, message, null, 0);
        } else {
            String message = "";
            int i = downloadResponse.code();
            downloadResponse.close();
            RTVTUtils.notifyError(utils, callback, message);
            utils.logAgent.reportRequestFailure(0, loginType, BaseStruct.LoginRequestType.API, tag, i, message, null, 0);
        }
    }
}
