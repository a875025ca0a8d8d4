/*
 * Runs on each chronometer tick of the live transcription screen and rewrites the display as
 * HH:MM:SS. Until the activity's pendingFlag is set, it also checks whether stored transcription
 * usage plus this session has reached ten minutes. Once it has, the flag is set so the check
 * stops, and saveElapsedTime is called only when the stored promo day differs from today.
 */
package com.seldara.viitor.activity;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.PageKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TranscriptionTimerTickListener implements Chronometer.OnChronometerTickListener {
    public final LiveVoiceTranscriptionActivity activity;

    public TranscriptionTimerTickListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        LiveVoiceTranscriptionActivity activity1 = activity;
        long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();

        // Elapsed time is split into fields, e.g. 3,725,000 ms gives 01:02:05; hours above 99
        // print with more digits.
        long hours = (int) (elapsed / 3600000);
        int minutes = (int) ((elapsed % 3600000) / 60000);
        int seconds = (int) ((elapsed % 60000) / 1000);
        Locale locale = Locale.US;

        chronometer.setText(String.format(locale, "%02d:%02d:%02d", (int) hours, minutes, seconds));
        if (!activity1.pendingFlag) {
            PreferenceStore store = activity1.rtvtUtils.preferenceStore;
            PageKeys.Page type = PageKeys.Page.TRANSCRIPTION;
            String key = PageKeys.usageKey(type);
            long storedTime = store.prefs.getLong(key, 0L);
            // A negative stored value is treated as 0.
            if (storedTime < 0) {
                storedTime = 0;
            }
            // stored usage plus the current session reaching ten minutes
            if (Math.max(0L, elapsed) + storedTime >= 600000) {
                PreferenceStore store2 = activity1.rtvtUtils.preferenceStore;
                String date = new SimpleDateFormat("yyyyMMdd", locale).format(new Date());
                // Today's date as yyyyMMdd is compared with the saved day; a match sets the flag
                // without saving the elapsed time.
                String str = store2.prefs.getString("memo_timed_promo_day_" + "transcription", "");
                if (date.equals(str)) {
                    activity1.pendingFlag = true;
                    return;
                }
                activity1.pendingFlag = true;
                activity1.saveElapsedTime();
            }
        }
    }
}
