/*
 * Runnable that opens the activity's summary sheet for recordId, passing true as the second
 * argument.
 */
package com.seldara.viitor.activity;

public final class VoiceStateTask implements Runnable {
    public final VoiceActivity activity;
    public final long recordId;

    public VoiceStateTask(VoiceActivity activity, long recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public final void run() {
        int i = VoiceActivity.ZERO;
        activity.showSummarySheet(recordId, true);
    }
}
