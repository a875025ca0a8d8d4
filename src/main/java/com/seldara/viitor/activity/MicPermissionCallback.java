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
    public final LiveVoiceTranscriptionActivity activity;

    public MicPermissionCallback(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(boolean ignored) {
        // On grant, recording starts directly: the service is bound and recognition begins.
        activity.startRecording();
    }

    @Override
    public final void onDenied(ArrayList<String> permissions, boolean ignored) {
        // A dialog appears only when the flag is true, and its confirm button receives the denied
        // permission list. Otherwise, denial shows nothing.
        if (ignored) {
            DialogBuilder dm = new DialogBuilder(activity.host);
            dm.create();
            String msg = activity.getString(R.string.micphone_permission_manual);
            dm.setMessage(msg);
            dm.setPositiveButton(activity.getString(R.string.confirm), new ClickWrapper(this, 2, permissions));
            dm.setNegativeButton(activity.getString(R.string.cancel), new ExitClickListener(2));
            dm.show();
        }
    }
}
