package com.seldara.viitor.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Long-click listener for a transcript text view; passes the view and its source text on.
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
        // The source text view and the source text are passed, never the translated ones.
        TextView textView = holder.sourceTextView;
        String srctext = item.srctext;
        owner.callback.onTextLongClick(owner.context, textView, srctext);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
