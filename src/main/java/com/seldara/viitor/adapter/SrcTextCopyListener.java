/*
 * Long-click handler for an image transcript row that copies the item's recognised source text
 * (srctext) through the adapter's utils and activity.
 */
package com.seldara.viitor.adapter;

import android.view.View;

public final class SrcTextCopyListener implements View.OnLongClickListener {
    public final TranscriptAdapter.TranscriptItem item;
    public final TranscriptAdapter.ImageViewHolder holder;
    public final TranscriptAdapter adapter;

    public SrcTextCopyListener(TranscriptAdapter adapter, TranscriptAdapter.ImageViewHolder holder, TranscriptAdapter.TranscriptItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.utils.copyText(adapter.activity, item.srctext);
        // Returning true reports the long press as consumed.
        return true;
    }
}
