/*
 * Handles the result of a speech request for a ChatActivity. Audio bytes end the session, are
 * handed to the activity's audio processing, and schedule a UI update on the main thread. Both
 * steps are tagged with the mode given at construction.
 */
package com.seldara.viitor.activity;

import app.model.BytesCallback;
import tasks.UiUpdateRunnable;

public final class SpeechCallback implements BytesCallback {
    public final ChatActivity activity;
    public final int mode;

    public SpeechCallback(final ChatActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onBytes(byte[] bytes) {
        this.activity.dismissLoading();
        // The session is ended before the audio is processed, and the UI update is only posted
        // after that.
        this.activity.util.endSession();
        this.activity.util.processAudio(bytes, new ChatRunnable(this.mode, 1, this));
        this.activity.runOnUiThread(new UiUpdateRunnable(this.mode, 2, this));
    }

    @Override
    public final void onText(String text) {
        // A text result only clears the loading state and starts no playback or UI update.
        this.activity.dismissLoading();
    }
}
