/*
 * Shows each reported live-voice error to the user as a toast. Only the message is used, not the
 * code.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorCallback;

public final class LiveVoiceErrorCallback implements ErrorCallback {
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceErrorCallback(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        activity.showToast(message);
    }
}
