/*
 * Runs after layout to nudge a RecyclerView so the item at position sits above the bottom padding,
 * then has the activity adjust the list's padding. The padding adjustment runs whether or not a
 * scroll happened.
 */
package com.seldara.viitor.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToViewRunnable implements Runnable {
    public final FloatingSubActivity activity;
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToViewRunnable(FloatingSubActivity floatingSubActivity, RecyclerView recyclerView, int i) {
        this.activity = floatingSubActivity;
        this.recyclerView = recyclerView;
        this.position = i;
    }

    @Override
    public final void run() {
        int i = FloatingSubActivity.DEFAULT_INDEX;
        FloatingSubActivity floatingSubActivity = this.activity;
        floatingSubActivity.getClass();
        RecyclerView recyclerView = this.recyclerView;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            View findViewByPosition = linearLayoutManager.findViewByPosition(this.position);
            // Acts only on an item that is laid out, visible and has height; otherwise no scroll
            // is made.
            if (findViewByPosition != null && findViewByPosition.getVisibility() == 0 && findViewByPosition.getHeight() > 0) {
                // Scroll up so the item's bottom is not hidden behind the bottom padding
                int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                // Example: list height 1000 with bottom padding 200 gives a visible bottom of 800;
                // an item ending at 950 scrolls by 150, one ending at 700 causes no scroll.
                if (findViewByPosition.getBottom() - height > 0) {
                    recyclerView.scrollBy(0, findViewByPosition.getBottom() - height);
                }
            }
        }
        floatingSubActivity.adjustScrollPadding(recyclerView);
    }
}
