/*
 * Deferred step that starts the authentication flow from the voice screen and hands the timestamp,
 * segments and follow-up task to an AiSummaryTypeCallback passed to the flow.
 */
package com.seldara.viitor.activity;

import org.json.JSONArray;

import app.dispatch3.DispatchRunnable2;
import app.sheets.AuthFlow;

public final class VoiceTranslateRunnable implements Runnable {

    public final VoiceActivity activity;
    public final long timestamp;
    public final JSONArray segments;
    public final DispatchRunnable2 task;

    public VoiceTranslateRunnable(VoiceActivity voiceActivity, long timestamp, JSONArray segments, DispatchRunnable2 task) {
        this.activity = voiceActivity;
        this.timestamp = timestamp;
        this.segments = segments;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int initialState = VoiceActivity.INITIAL_STATE;
        VoiceActivity voiceActivity = this.activity;
        // Nothing else happens here; any later work depends on that callback.
        AuthFlow.start(voiceActivity.activity, new AiSummaryTypeCallback(voiceActivity, this.timestamp, this.segments, this.task));
    }
}
