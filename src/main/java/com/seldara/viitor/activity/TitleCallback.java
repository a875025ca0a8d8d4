/*
 * Receives the reply to a title request for one transcription task. Both the error and the success
 * path clear the activity's loadingFlag. On success, a non-blank trimmed title is saved under
 * taskId; a null response or a blank title leaves the saved name unchanged.
 */
package com.seldara.viitor.activity;

import org.json.JSONObject;

import com.seldara.viitor.frame.JsonResponseListener;

public final class TitleCallback implements JsonResponseListener {

    public final LiveVoiceTranscriptionActivity activity;

    public final long taskId;

    public TitleCallback(LiveVoiceTranscriptionActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }
    @Override
    public final void onError2(int code, String msg) {
        activity.loadingFlag.set(false);
    }

    @Override
    public final void onSuccess(JSONObject data) {
        LiveVoiceTranscriptionActivity activity = this.activity;
        // The flag is cleared before the null check, so it is released even when no data arrives.
        activity.loadingFlag.set(false);
        if (data == null) {
            return;
        }

        // optString with an empty default plus trim turns a missing or whitespace-only title into
        // an empty string, which is not saved.
        String title = data.optString("title", "").trim();
        if (!title.isEmpty()) {
            activity.rtvtUtils.saveName(taskId, title);
        }
    }
}
