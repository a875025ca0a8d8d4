/*
 * Runnable that starts AuthFlow on the transcription activity and hands it a SummaryTypeCallback.
 * That callback carries the timestamp, JSON array and callback given here, so these values reach
 * the next step unchanged.
 */
package com.seldara.viitor.activity;

import app.dispatch3.ActionTask;
import app.sheets.AuthFlow;

import org.json.JSONArray;

public final class LiveVoiceTranscriptionTask implements Runnable {
    public final LiveVoiceTranscriptionActivity activity;
    public final long timestamp;
    public final JSONArray jsonArray;
    public final ActionTask callback;

    public LiveVoiceTranscriptionTask(LiveVoiceTranscriptionActivity activity, long timestamp, JSONArray jsonArray, ActionTask callback) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.jsonArray = jsonArray;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SummaryTypeCallback callback2 = new SummaryTypeCallback(activity, timestamp, jsonArray, callback);
        // Passes activity.activity, the base field onCreate sets to the activity itself.
        AuthFlow.start(activity.activity, callback2);
    }
}
