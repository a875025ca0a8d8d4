package com.seldara.viitor.activity;

import android.view.View;

import app.analytics.TrackParams;

import com.seldara.viitor.utils.AppMarketUtils;
import com.seldara.viitor.utils.PreferenceStore;

/**
 * The memo banner of the voice screen: mode 0 opens the memo app's store page, any other mode
 * closes the banner for good, as the text translation screen's banner does.
 */
public final class VoiceBannerClickListener implements View.OnClickListener {
    public final VoiceActivity activity;
    public final int mode;

    public VoiceBannerClickListener(VoiceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.sendLogWithMap("memo_experience_click", "Memo", TrackParams.of("banner", "voice_translate", "page_banner_01"));
            AppMarketUtils.openStore(activity.currentActivity, "com.viitor.memo");
            return;
        }
        activity.sendLogWithMap("memo_close_click", "Memo", TrackParams.of("banner", "voice_translate", "page_banner_01"));
        PreferenceStore preferenceStore = activity.rtvtUtils.preferenceStore;
        // Both flags are set so the banner stays hidden from either trigger.
        preferenceStore.putBoolean("memo_feature_banner_dismissed", true);
        preferenceStore.putBoolean("live_transcription_mem_try_dismissed", true);
        ((databinding.ActivityVoiceBinding) activity.binding).bannerBinding.root.setVisibility(View.GONE);
    }
}
