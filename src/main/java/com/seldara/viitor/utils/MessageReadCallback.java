/*
 * Reports the result of marking messages as read. On code 0 it notifies the detail callback and
 * logs message_read_success with the message numbers; otherwise it logs message_read_failed with
 * the code and the msg field. Transport errors arriving through onError2 are logged as failures in
 * the same way, and the detail callback is called only on success.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.MessageDetailSuccessCallback;
import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class MessageReadCallback implements JsonResponseListener {
    public final MessageDetailSuccessCallback callback;
    public final String messageNos;
    public final RTVTUtils utils;

    public MessageReadCallback(RTVTUtils utils, String messageNos, MessageDetailSuccessCallback callback) {
        this.utils = utils;
        this.messageNos = messageNos;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            // A missing or non-numeric code throws here and is only printed, so no log event or
            // callback follows.
            int code = response.getInt("code");
            try {
                if (code == 0) {
                    // The callback runs before the success log, so an exception it throws skips
                    // the log and is only printed.
                    this.callback.onSuccess();
                    this.utils.logAgent.sendLog("message_read_success", "messages", RTVTUtils.mapOf("messageNos", this.messageNos), code);
                } else {
                    this.utils.logAgent.sendLog("message_read_failed", "messages", RTVTUtils.mapOf("messageNos", this.messageNos, "code", Integer.valueOf(code), "result", response.optString("msg")), code);
                }
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.getMessage();
            e2.printStackTrace();
        }
    }

    @Override
    public final void onError2(int errorCode, String errorMessage) {
        this.utils.logAgent.sendLog("message_read_failed", "messages", RTVTUtils.mapOf("messageNos", this.messageNos, "code", Integer.valueOf(errorCode), "result", errorMessage), errorCode);
    }
}
