/*
 * Ends the loading state of VoiceActivity when a session task fails or is cancelled.
 */
package com.seldara.viitor.activity;

import app.model.TaskCallback;
import com.seldara.viitor.R;

public final class SessionCallback implements TaskCallback {
    public final VoiceActivity owner;

    public SessionCallback(VoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int errorId, String errorMsg) {
        owner.util.setLoading(owner.self, false);
        // Errors show a generic network message, not the errorMsg passed in.
        owner.util.showToast(owner.self, owner.getString(R.string.network_error));
    }

    @Override
    public final void onCancel() {
        owner.util.setLoading(owner.self, false);
        // Only cancellation posts further work to the UI thread.
        owner.runOnUiThread(new androidx.activity.k_2(17, this));
    }
}
