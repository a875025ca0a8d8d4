/*
 * Long-click handler for a bilingual transcript row that copies the item's translated text
 * (dsttext) with the adapter's utils, passing the adapter's activity.
 */
package com.seldara.viitor.adapter;

import android.view.View;

public final class DstTextCopyListener implements View.OnLongClickListener {
    public final TranscriptAdapter.TranscriptItem item;
    public final TranscriptAdapter.BilingualViewHolder holder;
    public final TranscriptAdapter adapter;

    public DstTextCopyListener(TranscriptAdapter adapter, TranscriptAdapter.BilingualViewHolder holder, TranscriptAdapter.TranscriptItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.utils.copyText(adapter.activity, item.dsttext);
        // Returning true marks the long press as handled, so the view does no further long-click
        // processing.
        return true;
    }
}
