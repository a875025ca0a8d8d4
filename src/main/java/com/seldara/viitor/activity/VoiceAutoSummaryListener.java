/*
 * When the auto summary switch changes, updates the in-memory flag, saves it to preferences
 * synchronously so it survives restarts, and logs an event with the new state.
 */
package com.seldara.viitor.activity;

import android.widget.CompoundButton;

public final class VoiceAutoSummaryListener implements CompoundButton.OnCheckedChangeListener {
    public final VoiceActivity activity;

    public VoiceAutoSummaryListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultIndex = VoiceActivity.DEFAULT_INDEX;
        activity.rtvtUtils.autoSummary = isChecked;
        activity.rtvtUtils.preferenceStore.prefsEditor.putBoolean("VoicetranslateSummaryTag", isChecked).commit();
        activity.trackEventWithParams("voiceTranslate_auto_summary", BaseActivity.createMap("selected", isChecked));
    }
}
