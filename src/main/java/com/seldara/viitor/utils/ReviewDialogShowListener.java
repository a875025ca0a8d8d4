/*
 * Records, when the dialog appears, that the app review dialog has been shown.
 */
package com.seldara.viitor.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ReviewDialogShowListener implements DialogInterface.OnShowListener {
    public final SharedPreferences prefs;

    public ReviewDialogShowListener(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // apply writes to disk in the background, and the in-memory preferences see true at once.
        this.prefs.edit().putBoolean("app_review_dialog_shown", true).apply();
    }
}
