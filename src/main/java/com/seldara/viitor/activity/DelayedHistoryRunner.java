/*
 * Runnable that asks the voice screen's history adapter to update the item with the stored id,
 * passing false as the flag.
 */
package com.seldara.viitor.activity;

public final class DelayedHistoryRunner implements Runnable {
    public final VoiceActivity voiceActivity;
    public final long itemId;

    public DelayedHistoryRunner(VoiceActivity voiceActivity, long j) {
        this.voiceActivity = voiceActivity;
        this.itemId = j;
    }

    @Override
    public final void run() {
        this.voiceActivity.adapter.updateItem(this.itemId, false);
    }
}
