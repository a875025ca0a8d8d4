package com.seldara.viitor.activity;

import org.json.JSONObject;

import com.seldara.viitor.frame.JsonResponseListener;

/** Saves a generated title for the session. */
public final class VoiceTitleCallback implements JsonResponseListener {

    public final VoiceActivity activity;
    public final long sessionId;

    public VoiceTitleCallback(VoiceActivity activity, long sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }


    /**
     * resetPending is cleared on every outcome, including a null response or a blank title.
     */
    @Override
    public final void onError(int code, String str) {
        activity.resetPending.set(false);
    }


    @Override
    public final void onSuccess(JSONObject jSONObject) {
        VoiceActivity voiceActivity = activity;
        voiceActivity.resetPending.set(false);
        if (jSONObject == null) {
            return;
        }
        // A missing or whitespace-only title leaves the stored title unchanged. Surrounding spaces
        // are trimmed before saving.
        String strTrim = jSONObject.optString("title", "").trim();
        if (strTrim.isEmpty()) {
            return;
        }
        voiceActivity.rtvtUtils.saveName(sessionId, strTrim);
    }
}
