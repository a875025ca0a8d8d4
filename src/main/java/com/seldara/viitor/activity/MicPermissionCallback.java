/*
 * Reacts to the result of the microphone permission check for two screens. When permission is
 * granted, the live transcription screen starts recording. The nested voice variant instead logs a
 * start event, shows loading and starts a session that reports to a VoiceActivityCallback. On
 * denial, both paths act only when the flag passed with the denial is true: they show a dialog
 * with the manual-permission message, a confirm button whose listener gets this callback and the
 * denied permissions, and a cancel button.
 */
package com.seldara.viitor.activity;

import app.permission.PermissionCallback;
import app.ui.dialog.DialogBuilder;
import app.ui.handler.ClickWrapper;

import com.seldara.viitor.R;

import java.util.ArrayList;

/**
 * Permission callback: handles mic permission grant/deny for transcription.
 */
public final class MicPermissionCallback implements PermissionCallback {
    /**
     * The screen whose recording method, host and strings this callback uses; it is set once in
     * the constructor.
     */
    public final LiveVoiceTranscriptionActivity activity;

    public MicPermissionCallback(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(boolean ignored) {
        activity.startRecording();
    }

    @Override
    public final void onDenied(ArrayList<String> permissions, boolean ignored) {
        // When the flag is false nothing is shown, so a plain denial ends quietly.
        if (ignored) {
            DialogBuilder dm = new DialogBuilder(activity.host);
            // create() runs before the message and buttons are set on the builder.
            dm.create();
            String msg = activity.getString(R.string.micphone_permission_manual);
            dm.setMessage(msg);
            dm.setPositiveButton(activity.getString(R.string.confirm), new ClickWrapper(this, 2, permissions));
            dm.setNegativeButton(activity.getString(R.string.cancel), new ExitClickListener(2));
            dm.show();
        }
    }

    /**
     * The same callback for VoiceActivity: this is the start path after the microphone permission
     * check.
     */
    public static final class ForVoice implements permission.PermissionCallback {
        public final VoiceActivity owner;

        public ForVoice(VoiceActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onPermissionResult(boolean yn) {
            // The yn result is not read, so every call logs, shows loading and starts the session,
            // in that order.
            owner.util.logEvent("voice_start_translate", owner.sessionId);
            owner.showLoading();
            owner.startSession(new VoiceActivityCallback(owner));
        }

        @Override
        public final void onPermissionDenied(ArrayList permissions, boolean forever) {
            // The dialog appears only for a denial flagged forever; its cancel button uses a no-op
            // listener.
            if (forever) {
                dialog.DialogBuilder builder = new dialog.DialogBuilder(owner.host);
                builder.setup();
                builder.setMessage(owner.getString(R.string.micphone_permission_manual));
                builder.setPositiveButton(owner.getString(R.string.confirm), new ActivityClickListener(this, 6, permissions));
                builder.setNegativeButton(owner.getString(R.string.cancel), new NoOpClickListener());
                builder.show();
            }
        }
    }
}
