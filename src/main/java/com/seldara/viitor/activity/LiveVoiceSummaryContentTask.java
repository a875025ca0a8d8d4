package com.seldara.viitor.activity;

import android.view.View;

/** Shows the AI summary that has just arrived in the open summary sheet, with its share button. */
public final class LiveVoiceSummaryContentTask implements Runnable {
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceSummaryContentTask(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The sheet may have closed since the result was posted.
        if (activity.summarySheetBinding == null || activity.summarySheet == null || !activity.summarySheet.isShowing()) {
            return;
        }
        activity.bindSummaryContent(activity.summarySheetBinding);
        activity.summarySheetBinding.imageView.setVisibility(View.VISIBLE);
    }
}
