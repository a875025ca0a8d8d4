package com.seldara.viitor.activity;

/**
 * After speech stops: the microphone frames go to the session again and no row shows as playing.
 */
public final class VoicePlaybackResetTask implements Runnable {
    public final VoiceActivity activity;

    public VoicePlaybackResetTask(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.audioSuppressed = false;
        if (activity.adapter != null) {
            activity.adapter.clearPlayTtsFlags();
        }
    }
}
