/*
 * Reports a failed task to VoiceActivity by toasting its message, applying owner.config with
 * false, then posting follow-up work to the UI thread.
 */
package com.seldara.viitor.activity;

import app.model.TaskCallback;

public final class ErrorCallback implements TaskCallback {
    public final VoiceActivity owner;

    public ErrorCallback(VoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int errorId, String errorMsg) {
        owner.util.showToast(owner.self, errorMsg);
        owner.config.apply(false);
        owner.runOnUiThread(new androidx.activity.d_2(24, this));
    }

    /**
     * Cancellation is ignored.
     */
    @Override
    public final void onCancel() {
    }
}
