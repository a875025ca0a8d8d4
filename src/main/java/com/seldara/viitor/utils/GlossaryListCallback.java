/*
 * Handles the response to the floating glossary list request. On code 0 it parses the data into
 * RTVTUtils, logs the glossary and summary-type counts, and passes the raw response on to the
 * wrapped callback. A non-zero code, a transport error or any parsing exception is logged as
 * requestFloatingGlossaryList_error and sent to the wrapped callback's onError instead. The
 * wrapped callback may be null, in which case only the logging happens.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonCallback;

import org.json.JSONObject;

public final class GlossaryListCallback implements JsonCallback {
    public final RTVTUtils utils;
    public final JsonCallback callback;

    public GlossaryListCallback(RTVTUtils utils, JsonCallback callback) {
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        this.utils.logAgent.sendLog("requestFloatingGlossaryList_error", "requestFloatingGlossaryList", errorCode, errorMessage);
        JsonCallback jsonCallback = this.callback;
        if (jsonCallback != null) {
            jsonCallback.onError(errorCode, errorMessage);
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            // getInt throws when code is missing or not numeric, which sends control to the catch
            // and error 995.
            int code = response.getInt("code");
            if (code == 0) {
                JSONObject dataObj = response.optJSONObject("data");
                RTVTUtils.parseFloatingGlossary(this.utils, dataObj);
                LogAgentUtils logAgentUtils = this.utils.logAgent;
                String name = this.utils.audioFrom.name();
                // Each count falls back to 0 when its list is still null after parsing.
                java.util.HashMap<String, Object> logParams = RTVTUtils.mapOf("glossaryCount", Integer.valueOf(this.utils.floatingGlossaryItems == null ? 0 : this.utils.floatingGlossaryItems.size()), "summaryTypeCount", Integer.valueOf(this.utils.summaryTypes == null ? 0 : this.utils.summaryTypes.size()));
                logAgentUtils.sendLog("requestFloatingGlossaryList", name, logParams, 0);
            } else {
                String msg = response.optString("message");
                this.utils.logAgent.sendLog("requestFloatingGlossaryList_error", "requestFloatingGlossaryList", code, msg);
                if (this.callback != null) {
                    this.callback.onError(code, msg);
                }
                return;
            }
        } catch (Exception e) {
            // 995 is the code this handler reports for any exception raised while reading or
            // parsing the response.
            this.utils.logAgent.sendLog("requestFloatingGlossaryList_error", "requestFloatingGlossaryList", 995, e.getMessage());
            if (this.callback != null) {
                this.callback.onError(995, e.getMessage());
            }
            return;
        }
        // Reached only for code 0 after parsing and logging, since both failure paths return
        // early.
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }
}
