/*
 * Persists the auto-summary switch for one of two screens, chosen by mode: 0 for
 * FloatingSubActivity and any other value for LiveVoiceTranscriptionActivity. Each branch sets the
 * matching flag on RTVTUtils, writes it to preferences under its own key and logs an event
 * carrying the new checked state.
 */
package com.seldara.viitor.activity;

import android.widget.CompoundButton;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class AutoSummaryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseActivity activity;

    public AutoSummaryCheckListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0:
                // The cast relies on the caller pairing mode 0 with a FloatingSubActivity; any
                // mismatch throws ClassCastException, and the default branch has the same need for
                // a LiveVoiceTranscriptionActivity.
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) activity;
                RTVTUtils rtvtUtils = floatingSubActivity.rtvtUtils;
                rtvtUtils.floatingSubAutoSummary = z;
                // commit() writes synchronously on this thread, so the preference is stored before
                // the event is logged.
                rtvtUtils.preferenceStore.prefsEditor.putBoolean("FloatingSubSummaryTag", z).commit();
                HashMap map = BaseActivity.createMap("selected", z);
                floatingSubActivity.sendLogWithMap("floatingSub_auto_summary", ApiConfig.FLOAT_SUB, map);
                break;
            default:
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) activity;
                RTVTUtils liveRtvtUtils = liveVoiceTranscriptionActivity.rtvtUtils;
                liveRtvtUtils.liveVoiceAutoSummary = z;
                liveRtvtUtils.preferenceStore.prefsEditor.putBoolean("LiveVoiceTranscriptionTag", z).commit();
                liveVoiceTranscriptionActivity.trackEventWithParams("liveVoiceTranscription_auto_summary", BaseActivity.createMap("selected", z));
                break;
        }
    }
}
