package com.seldara.viitor.adapter;

import android.view.View;

import app.history.ChatItemCallback;

/**
 * Play button of a right-hand (image) dialogue row: the same as ClickDispatcher2 kind 8 does for
 * the left-hand rows.
 */
public final class ImageRowClickListener implements View.OnClickListener {
    public final TranscriptAdapter.ImageViewHolder holder;

    public ImageRowClickListener(TranscriptAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        TranscriptAdapter adapter = (TranscriptAdapter) holder.getBindingAdapter();
        int position = holder.getAdapterPosition();
        // NO_POSITION: the holder is no longer bound.
        if (position == -1) {
            return;
        }
        TranscriptAdapter.TranscriptItem item;
        synchronized (adapter.items) {
            item = adapter.items.get(position);
        }
        // A running animation means this row is playing: the tap stops it.
        if (holder.animation.isRunning()) {
            if (item != null) {
                item.selected = false;
            }
            adapter.utils.stopPlayback();
            holder.animation.selectDrawable(0);
            holder.animation.stop();
            return;
        }
        adapter.utils.stopPlayback();
        adapter.clearItemFlags();
        ChatItemCallback callback = adapter.callback;
        if (callback != null) {
            callback.playItem(item);
        }
    }
}
