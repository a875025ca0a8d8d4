package com.seldara.viitor.activity;

import android.os.SystemClock;

import com.seldara.viitor.utils.PageKeys;
import com.seldara.viitor.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fires when the text page has been used for 10 minutes today. Like onResume's used-up branch, it
 * marks the promo as triggered and caps the stored usage at 600000 ms; the day is recorded so that
 * tracking skips the rest of today.
 */
public final class PromoRunnable implements Runnable {
    public final int kind;
    public final TextTranslateActivity activity;

    public PromoRunnable(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TextTranslateActivity activity = this.activity;
        if (activity.promoTriggered) {
            return;
        }
        activity.promoTriggered = true;
        // Tracking stops here, so onPause does not add this session again.
        activity.resumeTime = 0L;
        activity.usedTime = 600000L;
        PreferenceStore store = activity.rtvtUtils.preferenceStore;
        store.prefsEditor.putLong(PageKeys.usageKey(PageKeys.Page.TEXT), 600000L)
                .putString("memo_timed_promo_day_text", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
                .commit();
    }
}
