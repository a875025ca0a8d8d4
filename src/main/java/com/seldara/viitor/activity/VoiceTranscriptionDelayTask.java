/*
 * Runnable that, when run, calls showSummarySheet on the given activity with the captured start
 * time and true; it holds only those two values.
 */
package com.seldara.viitor.activity;

public final class VoiceTranscriptionDelayTask implements Runnable {

    public final LiveVoiceTranscriptionActivity activity;
    public final long startTime;

    public VoiceTranscriptionDelayTask(LiveVoiceTranscriptionActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        int i = LiveVoiceTranscriptionActivity.defaultIndex;
        activity.showSummarySheet(startTime, true);
    }
}
