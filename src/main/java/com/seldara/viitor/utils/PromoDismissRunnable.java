package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * Closes the memo promo of the live transcription screen for good: it is not offered there again.
 */
public final class PromoDismissRunnable implements Runnable {
    public final PreferenceStore store;
    public final int styleIndex;
    public final Dialog dialog;
    public final Activity activity;

    public PromoDismissRunnable(PreferenceStore store, int styleIndex, Dialog dialog, Activity activity) {
        this.store = store;
        this.styleIndex = styleIndex;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        store.putBoolean("live_transcription_memo_promo_dismissed", true);
        DialogUtils.dismissDialog(activity, dialog);
    }
}
