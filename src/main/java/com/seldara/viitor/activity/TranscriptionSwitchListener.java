/*
 * Handles the outcome of a language switch on LiveVoiceTranscriptionActivity. Success does
 * nothing. An error stops and releases audio, marks recording off, stops translation, and posts a
 * LiveVoiceEditTask with kind 1 to the UI thread. It then shows a toast that holds the error code
 * and message.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ProgressCallback;


public final class TranscriptionSwitchListener implements ProgressCallback {
    public final LiveVoiceTranscriptionActivity activity;

    public TranscriptionSwitchListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {

        activity.appUtils.stopAndRelease();
        activity.recording = false;
        activity.rtvtUtils.stopTranslate();
        activity.runOnUiThread(new LiveVoiceEditTask(activity, 1));
        String message = "switchLanguage error:" + errorCode + "-" + errorMessage;
        String toastText = "rtvt_transcription " + message;
        activity.rtvtUtils.showToast(activity.activity, toastText, true);
    }
}
