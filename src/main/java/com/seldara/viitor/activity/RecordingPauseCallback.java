/*
 * Handles a pause during live transcription: it logs the pause, updates the notification with
 * false, records the current session id as the paused one, stops recording and saves the current
 * segment.
 */
package com.seldara.viitor.activity;

import app.model.ActionCallback;

// PauseCallback: ActionCallback
public final class RecordingPauseCallback implements ActionCallback {
    public final RecordingStartCallback owner;

    public RecordingPauseCallback(RecordingStartCallback owner) {
        this.owner = owner;
    }

    // Implement ActionCallback interface
    @Override
    public final void onTrigger() {
        // Update notification to show paused state
        owner.activity.util.logEvent("transcription_pause");

        owner.activity.updateNotification(false);

        // The id is stored as text before stopRecording runs, so it keeps the value from the
        // active session.
        owner.activity.util.pausedSessionId = String.valueOf(owner.activity.sessionId.get());
        owner.activity.stopRecording();

        // The segment is saved only after recording has stopped.
        owner.activity.saveCurrentSegment();
    }
}
