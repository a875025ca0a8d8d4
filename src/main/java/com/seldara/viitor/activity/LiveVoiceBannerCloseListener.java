/*
 * Taps the close button of the live transcription banner: sends the memo_close_click log, writes
 * two dismissal flags to the preference store, then hides the hint container and the action row.
 */
package com.seldara.viitor.activity;

import android.view.View;

import app.analytics.TrackParams;
import app.ui.binding.ActivityBinding;

import com.seldara.viitor.utils.PreferenceStore;

/**
 * Closes the memo app's banner on the live transcription screen for good, as the text screen's
 * banner does.
 */
public final class LiveVoiceBannerCloseListener implements View.OnClickListener {
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceBannerCloseListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendLogWithMap("memo_close_click", "Memo", TrackParams.of("banner", "live_transcription", "page_banner_01"));
        PreferenceStore store = activity.rtvtUtils.preferenceStore;
        // Both keys are set true, and nothing here clears them, so each dismissal persists past
        // this screen.
        store.putBoolean("memo_feature_banner_dismissed", true);
        store.putBoolean("live_transcription_mem_try_dismissed", true);
        ((ActivityBinding) activity.binding).hintContainer.setVisibility(View.GONE);
        ((ActivityBinding) activity.binding).actionRow.setVisibility(View.GONE);
    }
}
