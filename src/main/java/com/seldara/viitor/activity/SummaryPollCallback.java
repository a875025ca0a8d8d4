/*
 * Handles the result of one summary check. A response is parsed into the activity and a task is
 * posted to the UI thread. On error, code 202 posts a different UI-thread task, 204 is ignored,
 * and any other code shows a message with the code and text.
 */
package com.seldara.viitor.activity;

import org.json.JSONObject;

import androidx.activity.d_2;

import app.model.ResponseCallback;
import app.ui.task.DispatchRunnable;

public final class SummaryPollCallback implements ResponseCallback {
    public final LiveVoiceTranscriptionActivity activity;

    public SummaryPollCallback(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonRoot) {
        activity.parseSummary(jsonRoot);
        // Parsing runs on the calling thread; only the follow-up task goes to the UI thread.
        activity.runOnUiThread(new d_2(17, this));
    }

    @Override
    public final void onError(int code, String message) {
        if (code == 202) {
            activity.runOnUiThread(new DispatchRunnable(14, this));

        } else if (code != 204) {
            // Example: code 500 with message "x" shows "checkAiSummaryResult error:500-x".
            activity.util.showMessage(activity.self, "checkAiSummaryResult error:" + code + "-" + message);

        }
    }
}
