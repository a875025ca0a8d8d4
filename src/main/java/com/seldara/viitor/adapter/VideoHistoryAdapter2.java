/*
 * Shows the video history kept in the shared RTVTUtils instance as a list of zoomable images, each
 * loaded from its entry's videoFile with Glide. The list is read again on every count and bind, so
 * changes to it reach the screen only after the adapter is notified.
 */
package com.seldara.viitor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldara.viitor.R;
import com.seldara.viitor.ZoomImageView;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import app.dispatch3.DispatchClickListener;

import java.util.LinkedList;

public final class VideoHistoryAdapter2 extends RecyclerView.Adapter {
    public final RTVTUtils utils = RTVTUtils.INSTANCE;

    public static final class VideoHistoryViewHolder extends RecyclerView.ViewHolder {
        public final ZoomImageView image;

        public VideoHistoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        LinkedList<BaseStruct.VideoHistoryModel> items = utils.videoHistoryList;
        // A null list shows no rows.
        return items == null? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHistoryViewHolder h2 = (VideoHistoryViewHolder) holder;
        if (position < 0) return;
        // Out-of-range positions, null entries and entries without a file are skipped, leaving the
        // recycled row as it was.
        if (position >= utils.videoHistoryList.size()) return;

        BaseStruct.VideoHistoryModel model = utils.videoHistoryList.get(position);
        if (model == null) return;
        if (model.videoFile == null) return;

        // reSetState is called and movePicEvent cleared before the new image is loaded into the
        // reused view.
        h2.image.reSetState();
        h2.image.movePicEvent = null;

        Glide.with(h2.image.getContext())
                .as(Drawable.class)
                .load(model.videoFile)
                .into(h2.image);

        // Each bind attaches a new listener with action code 12 and this adapter; the listener is
        // not given the position.
        h2.image.setOnClickListener(new DispatchClickListener(12, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_videohistory_left, parent, false);
        return new VideoHistoryViewHolder(view);
    }
}
