/*
 * Deferred call that marks the translation row with the stored timestamp for TTS playback; the
 * adapter must be non-null when it runs.
 */
package com.seldara.viitor.activity;

public final class VoiceScrollRunnable implements Runnable {

    public final VoiceActivity activity;
    public final long timestamp;

    public VoiceScrollRunnable(VoiceActivity voiceActivity, long timestamp) {
        this.activity = voiceActivity;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.adapter.setPlayTts(this.timestamp, true);
    }
}
