/*
 * Runs on the UI thread after a 202 poll reply and rebinds the summary prompt with the poll's
 * delay. It does this only while the summary sheet and its binding both exist and the sheet is
 * showing; otherwise it does nothing.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;

public final class LiveVoiceSummaryRetryRunnable implements Runnable {
    public final AiSummaryPollRunnable.SummaryCallback retryTask;
    public final long delayMs;

    public LiveVoiceSummaryRetryRunnable(AiSummaryPollRunnable.SummaryCallback callback, long j) {
        this.retryTask = callback;
        this.delayMs = j;
    }

    @Override
    public final void run() {
        // The callback's poll field is the only route back to the activity that owns the sheet.
        AiSummaryPollRunnable summaryRetryTask = this.retryTask.poll;
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = summaryRetryTask.activity;
        if (liveVoiceTranscriptionActivity.summarySheetBinding != null) {
            Dialog summarySheet = liveVoiceTranscriptionActivity.summarySheet;
            if (summarySheet != null) {
                if (summarySheet.isShowing()) {
                    LiveVoiceTranscriptionActivity target = summaryRetryTask.activity;
                    target.bindSummaryPrompt(target.summarySheetBinding, this.delayMs);
                }
            }
        }
    }
}
