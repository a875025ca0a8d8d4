package com.seldara.viitor.activity;

import com.seldara.viitor.frame.LifecycleListener;

/**
 * Answer of the free plan's check for a user without VIP: minutes are left, so the session
 * starts.
 */
public final class VoiceVipStartListener implements LifecycleListener {
    public final VoiceActivity activity;

    public VoiceVipStartListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.startVoiceTranslate();
    }
}
