package com.seldara.viitor.activity;

import dialog.DialogBuilder;
import permission.PermissionCallback;
import com.seldara.viitor.R;

import java.util.ArrayList;

/**
 * This is the start path after the microphone permission check.
 */
public final class MicPermissionCallback implements PermissionCallback {
    public final VoiceActivity owner;

    public MicPermissionCallback(VoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPermissionResult(boolean yn) {
        owner.util.logEvent("voice_start_translate", owner.sessionId);
        owner.showLoading();
        owner.startSession(new VoiceActivityCallback(owner));
    }

    @Override
    public final void onPermissionDenied(ArrayList permissions, boolean forever) {
        // Only a permanent denial shows the dialog that points the user to manual settings. An
        // ordinary denial does nothing.
        if (forever) {
            DialogBuilder builder = new DialogBuilder(owner.host);
            builder.setup();
            builder.setMessage(owner.getString(R.string.micphone_permission_manual));
            builder.setPositiveButton(owner.getString(R.string.confirm), new ActivityClickListener(this, 6, permissions));
            builder.setNegativeButton(owner.getString(R.string.cancel), new NoOpClickListener());
            builder.show();
        }
    }
}
