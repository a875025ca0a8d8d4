/*
 * Chronometer tick handler for the voice screen that redraws elapsed time as HH:MM:SS. On the
 * first tick that reaches the stored voice usage cap, it marks hasRecorded and saves the duration.
 */
package com.seldara.viitor.activity;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Chronometer;

import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.PageKeys;

import java.util.Locale;

public final class VoiceTimerTickListener implements Chronometer.OnChronometerTickListener {
    public final VoiceActivity activity;

    public VoiceTimerTickListener(VoiceActivity rtvt_voice_act) {
        this.activity = rtvt_voice_act;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        int i = VoiceActivity.DEFAULT_MODE;
        VoiceActivity voiceActivity = this.activity;
        voiceActivity.getClass();
        long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
        // Locale.US keeps the digits ASCII whatever the device locale.
        Locale locale = Locale.US;
        // Elapsed milliseconds are split into hours, minutes and seconds; for example, 3,725,000
        // ms gives 1, 2 and 5, shown as 01:02:05.
        int i2 = (int) (elapsed / 3600000);
        int i3 = (int) ((elapsed % 3600000) / 60000);
        int i4 = (int) ((elapsed % 60000) / 1000);
        final String formatStr = String.format(locale, "%02d:%02d:%02d", i2, i3, i4);
        chronometer.setText(formatStr);
        // While hasRecorded is already true, ticks only update the clock text.
        if (voiceActivity.hasRecorded) {
            return;
        }
        PreferenceStore rtvt_pref_store = voiceActivity.rtvtUtils.preferenceStore;
        String usageKey = PageKeys.usageKey(PageKeys.Page.VOICE);
        SharedPreferences sharedPref = rtvt_pref_store.prefs;
        // Stored voice usage plus the running session must stay below ten minutes.
        if (Math.max(0L, Math.max(0L, sharedPref.getLong(usageKey, 0L)) + Math.max(0L, elapsed)) < 600000) {
            return;
        }
        // Setting hasRecorded before saveDuration makes every later tick return early, so the
        // duration is saved once.
        voiceActivity.hasRecorded = true;
        voiceActivity.saveDuration();
        PreferenceStore rtvt_pref_store2 = voiceActivity.rtvtUtils.preferenceStore;
    }
}
