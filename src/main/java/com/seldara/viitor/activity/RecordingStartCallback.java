/*
 * Receives the result of starting a transcription session. On progress it hides loading, stores
 * the session id in the activity, calls the wrapped callback's onCancel and registers a
 * RecordingPauseCallback as the pause listener. On error it hides loading and passes the error on
 * to the wrapped callback.
 */
package com.seldara.viitor.activity;

import app.model.TaskCallback;

// Record action: TaskCallback
public final class RecordingStartCallback implements TaskCallback {
    public final TaskCallback callback;
    public final LiveVoiceTranscriptionActivity activity;

    public RecordingStartCallback(LiveVoiceTranscriptionActivity activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onProgress(long sessionId) {
        activity.dismissLoading();

        // The pause path later copies this stored id into pausedSessionId.
        activity.sessionId.set(sessionId);

        callback.onCancel();

        // Set up a callback to pause the transcription
        RecordingPauseCallback stopCallback = new RecordingPauseCallback(this);

        // The pause callback keeps this object and reaches the activity through its activity
        // field.
        activity.util.setPauseListener(stopCallback);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        activity.dismissLoading();

        // Handle errors
        callback.onError(errorCode, errorMessage);
    }
}
