package com.seldara.viitor.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Long-click listener for a transcript text view; copies its source text.
 */
public final class CopyTextLongClickListener implements View.OnLongClickListener {
    public final TranscriptAdapter owner;
    public final TranscriptAdapter.BilingualViewHolder holder;
    public final TranscriptAdapter.TranscriptItem item;

    public CopyTextLongClickListener(TranscriptAdapter owner, TranscriptAdapter.BilingualViewHolder holder, TranscriptAdapter.TranscriptItem item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        // The source text is copied, never the translated one.
        TextView textView = holder.srcView;
        String srctext = item.srctext;
        owner.utils.copyText(owner.activity, srctext);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
