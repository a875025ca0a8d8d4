/*
 * Decides how to produce a summary once a live session's data is ready. Nothing happens unless
 * ready is true and the session id is nonzero. When source and target languages differ, non-empty
 * segments go to a LiveVoiceTranscriptionTask on the UI thread and empty or null segments run the
 * fallback task directly; when they match, the summary is marked unavailable and an empty summary
 * sheet is shown.
 */
package com.seldara.viitor.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dispatch3.ActionTask;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

public final class LiveVoiceSummaryRunnable implements Runnable {

    public final LiveVoiceTranscriptionActivity activity;
    public final boolean ready;
    public final long sessionId;
    public final String targetLanguage;
    public final JSONArray segments;
    public final ActionTask task;

    public LiveVoiceSummaryRunnable(LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity, boolean ready, long sessionId, String targetLanguage, JSONArray segments, ActionTask task) {
        this.activity = liveVoiceTranscriptionActivity;
        this.ready = ready;
        this.sessionId = sessionId;
        this.targetLanguage = targetLanguage;
        this.segments = segments;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int initialState = LiveVoiceTranscriptionActivity.INITIAL_STATE;
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = this.activity;
        liveVoiceTranscriptionActivity.getClass();
        if (!this.ready || this.sessionId == 0) {
            return;
        }
        if (!RTVTUtils.isSameLanguage(liveVoiceTranscriptionActivity.sourceLanguage.codeValue, this.targetLanguage)) {
            JSONArray jSONArray = this.segments;
            if (jSONArray != null && jSONArray.length() != 0) {
                // The unavailable flag is cleared before the summary task is posted, so it
                // reflects the path taken here.
                liveVoiceTranscriptionActivity.summaryUnavailable = false;
                liveVoiceTranscriptionActivity.runOnUiThread(new LiveVoiceTranscriptionTask(liveVoiceTranscriptionActivity, this.sessionId, this.segments, this.task));
                return;
            }
            this.task.run();
            return;
        }
        liveVoiceTranscriptionActivity.summaryUnavailable = true;
        // An empty JSON object yields an empty summary, giving the sheet data to show; the sheet
        // opens for this session with false as its second argument.
        liveVoiceTranscriptionActivity.aiSummary = BaseStruct.AiSummaryData.fromJson(new JSONObject());
        liveVoiceTranscriptionActivity.showSummarySheet(this.sessionId, false);
    }
}
