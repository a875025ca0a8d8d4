package com.seldara.viitor.activity;

import android.view.View;

/**
 * Submit on the live transcription screen ends the recording; when it has saved a record, the
 * summary sheet then offers the record's AI summary.
 */
public final class LiveVoiceSubmitClickListener implements View.OnClickListener {
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceSubmitClickListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopRecording();
        // Read after the stop, which saves the last temporary text and may open the record.
        long markId = activity.transcriptionAdapter.historyId;
        if (markId != 0L) {
            activity.showSummarySheet(markId, true);
        }
    }
}
