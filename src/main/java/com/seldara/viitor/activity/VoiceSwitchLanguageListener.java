/*
 * Receives the outcome of a language switch on the voice screen. Success only calls runOnUiSafe,
 * while failure releases audio, clears translating, queues a UI task and shows a toast with the
 * code and message.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ProgressCallback;
import app.ui.button.TaskRunnable;

/** Handles the result of a language switch in VoiceActivity. */
public final class VoiceSwitchLanguageListener implements ProgressCallback {

    public final VoiceActivity activity;

    public VoiceSwitchLanguageListener(VoiceActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onError(int code, String message) {
        VoiceActivity voiceActivity = activity;
        // Audio is stopped and translating is cleared before the UI task is queued and the toast
        // is shown.
        voiceActivity.appUtils.stopAndRelease();
        voiceActivity.translating.set(false);
        voiceActivity.runOnUiThread(new TaskRunnable(12, this));
        voiceActivity.rtvtUtils.showToast(voiceActivity.activity, "switchLanguage error:" + code + "-" + message, true);
    }


    @Override
    public final void onSuccess() {
        activity.runOnUiSafe();
    }
}
