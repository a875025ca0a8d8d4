/*
 * Chains a summary request to a check of its result. When the request succeeds, its payload string
 * is not used. Instead, the util checks the summary result keyed by the activity's
 * startTimeMillis, using an inline handler. That handler parses a response and posts a UI-thread
 * task, posts a different task for code 202, ignores 204 and shows any other error. A failed
 * request shows a message with its code and text.
 */
package com.seldara.viitor.activity;

import org.json.JSONObject;

import androidx.activity.d_2;
import androidx.activity.k_2;

import app.model.ResponseCallback;
import app.model.SuccessCallback;

public final class SummaryRequestCallback implements SuccessCallback {
    public final LiveVoiceTranscriptionActivity activity;
    public SummaryRequestCallback(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(String var1) {
        // Inside the anonymous handler, this refers to the handler, so the posted tasks receive
        // the handler rather than this outer callback.
        this.activity.util.checkSummaryResult(this.activity.startTimeMillis, new ResponseCallback() {
            @Override
            public final void onResponse(JSONObject jsonRoot) {
                activity.parseSummary(jsonRoot);
                activity.runOnUiThread(new d_2(16, this));
            }

            @Override
            public final void onError(int code, String message) {
                if (code == 202) {

                    activity.runOnUiThread(new k_2(13, this));

                } else if (code != 204) {
                    // Example: code 500 with message "x" shows "checkAiSummaryResult error:500-x".
                    activity.util.showMessage(activity.self, "checkAiSummaryResult error:" + code + "-" + message);
                }
            }
        });
    }

    @Override
    public final void onError(int code, String message) {
        // Example: code 401 with message "denied" shows "requestAiSummary error:401-denied".
        this.activity.util.showMessage(this.activity.self, "requestAiSummary error:" + code + "-" + message);
    }
}
