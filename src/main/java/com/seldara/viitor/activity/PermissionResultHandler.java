/*
 * Responds to the outcome of the microphone permission request. Any result starts a speech
 * session, logs a tracking event and shows loading. A permanent denial opens a dialog that points
 * the user to manual permission settings.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;

import java.util.ArrayList;

import permission.PermissionCallback;
import widget.DialogBuilder;

public final class PermissionResultHandler implements PermissionCallback {
    public final ChatActivity activity;

    public PermissionResultHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionResult(boolean allGranted) {
        ChatActivity chatActivity = this.activity;
        chatActivity.startSession(new ChatSpeechListener(chatActivity));
        chatActivity.util.trackEvent("dialogue_start_translate");
        chatActivity.showLoading();
    }

    @Override
    public final void onPermissionDenied(ArrayList permissions, boolean doNotAskAgain) {
        // A denial that can still be asked again shows nothing. The dialog appears only when the
        // system will no longer prompt.
        if (doNotAskAgain) {
            ChatActivity chatActivity = this.activity;
            DialogBuilder builder = new DialogBuilder(chatActivity.host);
            builder.create();
            builder.setMessage(chatActivity.getString(R.string.micphone_permission_manual));
            // The denied permissions are passed to the confirm listener, and cancel uses a
            // separate listener built with 1.
            builder.setPositive(chatActivity.getString(R.string.confirm), new DialogActionListener(this, 0, permissions));
            builder.setNegative(chatActivity.getString(R.string.cancel), new AccountNoOpClickListener(1));
            builder.show();
        }
    }
}
