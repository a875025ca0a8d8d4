/*
 * Switches the detail screen's pager to this listener's tab and highlights it. Tapping the tab
 * that is already shown does nothing, except tab 1, which refreshes its page.
 */
package com.seldara.viitor.activity;

import android.view.View;

import app.ui.binding.TranscriptionHistoryDetailBinding;

public final class TranscriptionTabClickListener implements View.OnClickListener {
    public final TranscriptionHistoryDetailActivity activity;
    public final int index;
    public TranscriptionTabClickListener(TranscriptionHistoryDetailActivity activity, int index) { this.activity = activity; this.index = index; }
    @Override public void onClick(View view) {
        TranscriptionHistoryDetailBinding binding = (TranscriptionHistoryDetailBinding) activity.binding;
        if (binding.viewPager.getCurrentItem() == index) { if (index == 1) activity.refreshPageState(true); return; }
        // false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(index, false);
        activity.highlightTabs(index);
    }
}
