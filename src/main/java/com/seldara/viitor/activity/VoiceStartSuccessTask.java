package com.seldara.viitor.activity;

/**
 * Runs on the main thread once the session's stream is open: the microphone starts, then the
 * timer, the buttons and the notification show the running state. A microphone that cannot start
 * is reported and the screen stays idle.
 */
public final class VoiceStartSuccessTask implements Runnable {
    public final VoiceActivity activity;

    public VoiceStartSuccessTask(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String error = activity.appUtils.start2(activity.recordMode, false);
        if (!error.isEmpty()) {
            activity.rtvtUtils.showToast(activity.activity, error, true);
            return;
        }
        activity.setRecording(true);
        activity.updateSendButton();
        activity.updateForegroundNotification(true);
    }
}
