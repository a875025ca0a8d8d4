/*
 * Deferred scroll that brings an item into view, placing it a third of the way down the list when
 * the list has a height.
 */
package com.seldara.viitor.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.myview.SafeRecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final SafeRecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final int position;

    public ScrollToPositionRunnable(SafeRecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.position = position;
    }

    @Override
    public final void run() {
        int height = recyclerView.getHeight();
        if (height > 0) {
            // With height 900, the item's top lands 300 pixels below the list's top. A zero
            // height, as before layout, falls back to a plain scroll.
            layoutManager.scrollToPositionWithOffset(position, height / 3);
        } else {
            layoutManager.scrollToPosition(position);
        }
    }
}
