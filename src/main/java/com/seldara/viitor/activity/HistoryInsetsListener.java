package com.seldara.viitor.activity;

import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.HistoryDetailBinding;

public final class HistoryInsetsListener implements O1.s_2 {

    public final int bottomPadding;
    public final HistoryDetailActivity activity;

    public HistoryInsetsListener(HistoryDetailActivity historyDetailActivity, int bottomPadding) {
        this.activity = historyDetailActivity;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final O1.n0_2 onApplyWindowInsets(View view, O1.n0_2 insets) {
        int initialState = HistoryDetailActivity.INITIAL_STATE;
        HistoryDetailActivity historyDetailActivity = this.activity;
        historyDetailActivity.getClass();
        O1.n0_2.l_2 impl = insets.a;
        // Type 1 is the status bar, type 2 the navigation bar
        G1.b_2 statusBars = impl.g(1);
        G1.b_2 navigationBars = impl.g(2);
        ViewGroup.LayoutParams layoutParams = ((HistoryDetailBinding) historyDetailActivity.binding).statusBarSpace.getLayoutParams();
        layoutParams.height = statusBars.b;
        ((HistoryDetailBinding) historyDetailActivity.binding).statusBarSpace.setLayoutParams(layoutParams);
        ((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.setPadding(((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.getPaddingLeft(), ((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.getPaddingTop(), ((HistoryDetailBinding) historyDetailActivity.binding).bottomBar.getPaddingRight(), navigationBars.d + this.bottomPadding);
        // The same insets are returned unconsumed, so other views still receive them.
        return insets;
    }
}
