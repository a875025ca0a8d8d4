/*
 * When a summary type is picked, marks the screen as summarizing and asks rtvtUtils for a summary
 * of the given segments with that type's prompt. On success the flag is cleared and
 * scheduleSummaryRequest is called with the same timestamp; any step code only clears the flag.
 * Cancel just runs the supplied task.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.StepCallback;

import app.dispatch3.ActionTask;
import app.sheets.AuthFlow;

import org.json.JSONArray;

/**
 * Starts generating a summary once a summary type has been chosen.
 */
public final class SummaryTypeCallback implements AuthFlow.AuthCallback {
    private final LiveVoiceTranscriptionActivity activity;
    private final long timestamp;
    private final JSONArray segments;
    private final ActionTask cancelAction;

    public SummaryTypeCallback(LiveVoiceTranscriptionActivity activity, long timestamp, JSONArray segments, ActionTask cancelAction) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.segments = segments;
        this.cancelAction = cancelAction;
    }

    @Override
    public final void onSelected(BaseStruct.AiSummaryTypeItem item) {
        // Set before the request so the flag is true while it is in flight; both callbacks below
        // clear it.
        activity.summarizing.set(true);
        // The same timestamp is passed for both range values, together with the recorded segments
        // and the chosen prompt type.
        activity.rtvtUtils.requestAiSummary(timestamp, timestamp, segments, item.promptType, ApiConfig.LIVE_VOICE_TRANSCRIPTION, new StepCallback() {
            @Override
            public final void onSuccess() {
                activity.summarizing.set(false);
                // Summary generation started — poll for the result
                activity.scheduleSummaryRequest(timestamp);
            }

            @Override
            public final void onStep(int code) {
                // Any step code, whatever its value, only clears the flag, and no poll is
                // scheduled.
                activity.summarizing.set(false);
            }
        });
    }

    @Override
    public final void onCancel() {
        cancelAction.run();
    }
}
