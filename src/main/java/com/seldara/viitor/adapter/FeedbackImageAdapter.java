/*
 * Binds a grid of feedback image slots where an item with an empty path is the add slot and any
 * other item shows its picture through Glide with center crop. addItem inserts before the last
 * element, and once the list reaches four entries it sets maxReached and filters the list with
 * AccountCancelSubmitListener(1); ImageRemoveListener reads that flag to put an empty slot back.
 * Each bind wires the cell to AddImageClickListener and the remove button to an
 * ImageRemoveListener holding the bound position. activity must be set before any view is created,
 * since it supplies the inflater.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.AccountCancelSubmitListener;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.NoOpClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public final class FeedbackImageAdapter extends RecyclerView.Adapter {
    public FeedbackActivity activity;
    public FeedbackActivity.ImageCallback callback;
    /**
     * Holds ImageItem entries and is mutated directly by ImageRemoveListener as well as by
     * addItem.
     */
    public ArrayList items;

    public boolean maxReached;

    /**
     * Builds a new list of the items whose path is non-empty, in list order, leaving out the add
     * slot; every item's path must be non-null.
     */
    public final ArrayList getNonEmptyItems() {
        ArrayList result = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            FeedbackImageAdapter.ImageItem next = (FeedbackImageAdapter.ImageItem) iterator.next();
            if (!next.path.isEmpty()) {
                result.add(next);
            }
        }

        return result;
    }

    /**
     * items must hold at least one element, since the insert index is size minus one and an empty
     * list gives -1, which add rejects. Example: [a, b, slot] has size 3, so the new item goes to
     * index 2, giving [a, b, c, slot] of size 4, which sets maxReached and runs the filter.
     */
    public final ArrayList addItem(FeedbackImageAdapter.ImageItem item) {
        ArrayList list = this.items;
        int index = list.size() - 1;
        list.add(index, item);
        if (list.size() >= 4) {
            this.maxReached = true;
            list.removeIf(new AccountCancelSubmitListener(1));
        }

        this.notifyDataSetChanged();
        return this.getNonEmptyItems();
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero rows instead of throwing.
        ArrayList items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FeedbackImageAdapter.ImageViewHolder viewHolder = (FeedbackImageAdapter.ImageViewHolder) holder;
        FeedbackImageAdapter.ImageItem item = (FeedbackImageAdapter.ImageItem) this.items.get(position);
        // A null entry leaves the recycled view as it was last bound.
        if (item == null) return;

        // The add slot clears any drawable left from a previous binding before showing its
        // background, centred scaling and hint.
        if (item.path.isEmpty()) {
            viewHolder.image.setImageDrawable(null);
            ImageView image = viewHolder.image;
            image.setBackgroundResource(R.drawable.bg_feedback_image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.emptyHint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image.setBackground(null);
            viewHolder.emptyHint.setVisibility(View.GONE);
            ImageView image = viewHolder.image;
            RequestBuilder<Drawable> gr = Glide.with(image).load(item.path);
            RequestBuilder<Drawable> rq = gr.centerCrop();
            rq.into(image);
        }

        if (item.removable) {
            viewHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.removeButton.setVisibility(View.GONE);
        }

        viewHolder.removeButton.setOnClickListener(new NoOpClickListener());
        viewHolder.itemView.setOnClickListener(new AddImageClickListener(this, item));

        // The position is fixed at bind time, and the listener removes that index from items.
        ImageRemoveListener listener = new ImageRemoveListener(this, position);
        viewHolder.removeButton.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater f = LayoutInflater.from(this.activity);
        View inflate = f.inflate(R.layout.item_feedback_image, parent, false);
        ImageViewHolder holder = new FeedbackImageAdapter.ImageViewHolder(inflate);
        ImageView iv = (ImageView) inflate.findViewById(R.id.feedback_image_image_view);
        holder.image = iv;

        ImageView ri = (ImageView) inflate.findViewById(R.id.ri);
        holder.removeButton = ri;

        holder.emptyHint = inflate.findViewById(R.id.empty_hint);
        return holder;
    }

    public static final class ImageItem {
        /**
         * Defaults mark a new item as the add slot with no remove button; path is read with
         * isEmpty, so it must stay non-null.
         */
        public String path = "";
        public boolean removable = false;
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView removeButton;
        public View emptyHint;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
