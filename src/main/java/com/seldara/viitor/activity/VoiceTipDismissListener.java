package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BannerOverlay;

/**
 * Closing the language tip leaves the pending dialog for when the summary sheet closes, as the
 * other speech screens do.
 */
public final class VoiceTipDismissListener implements BannerOverlay.DismissListener {
    public final VoiceActivity activity;

    public VoiceTipDismissListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.pendingPrompt = true;
    }
}
