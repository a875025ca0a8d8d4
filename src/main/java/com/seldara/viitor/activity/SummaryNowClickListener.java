package com.seldara.viitor.activity;

import android.view.View;

import app.dispatch3.ActionTask;

/**
 * "Summarize now" in the summary sheet of a stopped live transcription: as on the voice screen,
 * the AI summary needs the feature and a VIP user; the type is asked for, then the record's texts
 * are summarized (LiveVoiceSummaryRunnable). Cancelling shows the end-of-session banner.
 */
public final class SummaryNowClickListener implements View.OnClickListener {
    public final LiveVoiceTranscriptionActivity activity;
    public final long timestamp;

    public SummaryNowClickListener(LiveVoiceTranscriptionActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(View view) {
        boolean available = activity.rtvtUtils.aiSummaryEnabled && activity.rtvtUtils.isVipUser();
        new LiveVoiceSummaryRunnable(activity, available, timestamp, activity.buildTranscriptText(),
                activity.transcriptionAdapter.historySegments, new ActionTask(3, activity)).run();
    }
}
