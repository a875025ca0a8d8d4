/*
 * Applies system bar insets to the history detail layout: the status bar spacer's height is set to
 * the status bar top inset, and the bottom bar's bottom padding to the navigation bar inset plus a
 * fixed extra. The insets are returned unconsumed, so child views still receive them.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ui.binding.HistoryDetailBinding;

public final class HistoryInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Extra padding added to the navigation bar inset; it is added to the inset each pass rather
     * than to the current padding, so repeated inset passes don't accumulate.
     */
    public final int bottomPadding;
    public final HistoryDetailActivity activity;

    public HistoryInsetsListener(HistoryDetailActivity historyDetailActivity, int bottomPadding) {
        this.activity = historyDetailActivity;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int initialState = HistoryDetailActivity.INITIAL_STATE;
        HistoryDetailActivity historyDetailActivity = this.activity;
        historyDetailActivity.getClass();
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        ViewGroup.LayoutParams layoutParams = ((HistoryDetailBinding) historyDetailActivity.binding).statusBarSpace.getLayoutParams();
        // Example: a 24px status bar inset makes the spacer 24px tall; with a 48px navigation
        // inset and bottomPadding 16, the bottom bar's bottom padding becomes 64 while its other
        // sides keep their values.
        layoutParams.height = statusBars.top;
        ((HistoryDetailBinding) historyDetailActivity.binding).statusBarSpace.setLayoutParams(layoutParams);
        ((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.setPadding(((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.getPaddingLeft(), ((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.getPaddingTop(), ((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.getPaddingRight(), navigationBars.bottom + this.bottomPadding);
        return insets;
    }
}
