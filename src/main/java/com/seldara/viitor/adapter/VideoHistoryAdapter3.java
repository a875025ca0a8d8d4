/*
 * RecyclerView adapter that shows video history entries as thumbnails, with one row marked as
 * selected. setItems replaces the contents and clamps the starting selection into range.
 * setSelectedPosition moves the marker and redraws only the two affected rows. Binding loads each
 * thumbnail with Glide, shows the indicator on the selected row, and sends clicks to
 * ActionClickListener6 with this adapter, the code 2 and the holder.
 */
package com.seldara.viitor.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.ActionClickListener6;
import com.seldara.viitor.activity.VideoSettingsCallbacks;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.LinkedList;

public final class VideoHistoryAdapter3 extends RecyclerView.Adapter {

    // ViewHolder class for binding views
    public static final class VideoHistoryHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final View selectedIndicator;

        public VideoHistoryHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            selectedIndicator = itemView.findViewById(R.id.selection_indicator);
        }
    }

    public final ArrayList<BaseStruct.VideoHistoryModel> items = new ArrayList<>();
    public VideoSettingsCallbacks activity;
    /**
     * Index of the marked row; stays 0 when the list is empty.
     */
    public int selectedPosition = 0;

    public final void setSelectedPosition(int newPosition) {
        // Out-of-range or unchanged positions are ignored, so no row is redrawn without need.
        if(newPosition>=0 && newPosition<items.size() && newPosition!=selectedPosition) {
            int oldPosition = selectedPosition;
            selectedPosition = newPosition;
            // Both rows are refreshed: the old one hides its indicator and the new one shows it.
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public final void setItems(LinkedList<BaseStruct.VideoHistoryModel> list, int position) {
        items.clear();
        if (list != null) items.addAll(list);
        // Clamps into 0..size-1: with 3 items, 7 becomes 2 and -1 becomes 0; with no items the
        // result is 0.
        selectedPosition = Math.max(0, Math.min(position, Math.max(items.size() - 1, 0)));
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final VideoHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_select, parent, false);
        return new VideoHistoryHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHistoryHolder imageHolder = (VideoHistoryHolder)holder;
        BaseStruct.VideoHistoryModel item = items.get(position);
        // With a null entry or file no load starts, so a recycled view can keep the thumbnail from
        // its earlier binding.
        if(item!=null && item.videoFile!=null) {
            Glide.with(imageHolder.thumbnail.getContext())
                    .as(Drawable.class)
                    .load(item.videoFile)
                    .centerCrop()
                    .into(imageHolder.thumbnail);
        }
        // Set on every bind so a recycled view never keeps a stale indicator.
        imageHolder.selectedIndicator.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        imageHolder.itemView.setOnClickListener(new ActionClickListener6(this,2, imageHolder));
    }
}
