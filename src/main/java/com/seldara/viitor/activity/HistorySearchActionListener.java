/*
 * Editor listener for the history search field. The search key hides the keyboard and consumes the
 * event; any other action returns false so default handling goes on.
 */
package com.seldara.viitor.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class HistorySearchActionListener implements TextView.OnEditorActionListener {
    public final HistorySearchActivity activity;

    public HistorySearchActionListener(HistorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
