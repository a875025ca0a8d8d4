package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

/**
 * Logs a text translation result and hands it to the caller's callback. A code of 0 passes on the
 * data string parsed as JSON; any other code passes on the code and message.
 */
public final class TextTranslateResultListener implements JsonResponseListener {
    public final com.seldara.viitor.activity.TextTranslateCallback callback;
    public final RTVTUtils rtvtUtils;

    public TextTranslateResultListener(RTVTUtils rTVTUtils, com.seldara.viitor.activity.TextTranslateCallback textTranslateCallback) {
        this.rtvtUtils = rTVTUtils;
        this.callback = textTranslateCallback;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError2(int i, String str) {
        this.rtvtUtils.logAgent.sendLog("text_translate_result", "TextTranslate", i, str);
        this.callback.onError2(i, str);
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject jSONObject) {
        // A missing code reads as -1 and is treated as an error.
        int optInt = jSONObject.optInt("code", -1);
        String optString = jSONObject.optString("message");
        // Every response is logged, successful or not, before the callback runs.
        this.rtvtUtils.logAgent.sendLog("text_translate_result", "TextTranslate", optInt, optString);
        com.seldara.viitor.activity.TextTranslateCallback textTranslateCallback = this.callback;
        try {
            if (optInt == 0) {
                // data is expected to be a JSON string; if it does not parse, the exception is
                // only printed and the callback is never called.
                textTranslateCallback.onSuccess(new JSONObject(jSONObject.optString("data")));
            } else {
                textTranslateCallback.onError2(optInt, optString);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }
}
