/*
 * Lists the pages of a comic translation task in a RecyclerView. Each bind resets the row's views,
 * then shows one of three looks by the task's state: a loading indicator, the translated page
 * image loaded with Glide, or a done marker with a status text. Four of the states also reveal the
 * clickable item layout, whose listener receives the task. Callers that change task states push
 * them to visible rows through rebindItems.
 */
package com.seldara.viitor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.MultiActionClickListener;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.Objects;

public final class ComicTaskAdapter2 extends RecyclerView.Adapter {
    public long selectedId = 0;
    public final ArrayList tasks = new ArrayList<>();

    public ComicResultHost callback;

    /**
     * Glide refuses to start or clear loads for a destroyed Activity by throwing
     * IllegalArgumentException, so finishing or destroyed hosts are skipped and any such exception
     * is swallowed.
     */
    public static void clearImage(ImageView imageView) {
        Context context = imageView.getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }

            if (activity.isDestroyed()) {
                return;
            }
        }

        try {
            Glide.with(imageView).clear(imageView);
        } catch (IllegalArgumentException e) {
            e.getMessage();
        }
    }

    /**
     * Positions are Integer values, and out-of-range ones are ignored. A row on screen is rebound
     * at once through its holder, and notifyItemChanged is issued for every valid position, so
     * rows off screen are rebound when they next appear.
     */
    public void rebindItems(RecyclerView recyclerView, ArrayList positions) {
        for (Integer position : (ArrayList<Integer>) positions) {
            int index = position;
            if (index >= 0 && index < tasks.size()) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                if (holder instanceof ComicTaskViewHolder) {
                    this.onBindViewHolder((ComicTaskViewHolder) holder, index);
                }
                this.notifyItemChanged(index);
            }
        }
    }

    public static final class ComicTaskViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final View processingView;
        public final View doneView;
        public final ConstraintLayout itemLayout;
        public final TextView statusText;

        public ComicTaskViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_page);
            this.processingView = itemView.findViewById(R.id.iv_loading);
            this.doneView = itemView.findViewById(R.id.iv_translated);
            this.itemLayout = itemView.findViewById(R.id.cl_comic_outer);
            this.statusText = itemView.findViewById(R.id.tv_loading_suggestion);
        }
    }

    public void onBindViewHolder(ComicTaskViewHolder holder, int position) {
        if (position < 0) return;
        if (position >= tasks.size()) return;
        BaseStruct.ComicTaskInfo task = (BaseStruct.ComicTaskInfo) tasks.get(position);
        if (task == null) return;
        ImageView image = holder.thumbnail;
        View processingView = holder.processingView;
        View doneView = holder.doneView;
        ConstraintLayout itemLayout = holder.itemLayout;
        TextView statusText = holder.statusText;
        // Every view is first put in a known state, because recycled holders keep whatever the
        // previous task left visible.
        image.setVisibility(View.VISIBLE);
        processingView.setVisibility(View.GONE);
        doneView.setVisibility(View.GONE);
        itemLayout.setVisibility(View.GONE);
        Objects.toString(task.comicTranslateState);
        switch (task.comicTranslateState) {
            case running:
                // Clearing the Glide target cancels a load still pending for this view, which
                // would otherwise fill the hidden image later.
                clearImage(image);
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
                processingView.setVisibility(View.VISIBLE);
                break;

            // A network error shows the done marker with a try-later text but keeps the item
            // layout, and so its click listener, hidden.
            case network_error:
                clearImage(image);
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
                processingView.setVisibility(View.GONE);
                doneView.setVisibility(View.VISIBLE);
                itemLayout.setVisibility(View.GONE);
                statusText.setText(R.string.translating_try_later);
                break;

            // Failed and queued tasks look the same as running ones: loading indicator only.
            case failed:
            case queued:
                clearImage(image);
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
                doneView.setVisibility(View.GONE);
                processingView.setVisibility(View.VISIBLE);
                break;

            case succeeded:
                processingView.setVisibility(View.GONE);
                doneView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // picSaveName is handed to Glide as the load source and scaled with fitCenter to
                // fit inside the view.
                String url = task.picSaveName;
                Context context = image.getContext();
                if (context instanceof Activity) {
                    Activity thisActivity = (Activity) context;
                    if (thisActivity.isFinishing()) {
                        // This break leaves only the switch, so the click listener below is still
                        // attached even when the load is skipped.
                        break;
                    }
                    if (thisActivity.isDestroyed()) {
                        break;
                    }
                }
                try {
                    RequestManager requestManager = Glide.with(image);
                    RequestBuilder<Drawable> req = requestManager.as(Drawable.class).load(url);
                    RequestBuilder<Drawable> transformedRequest =
                            req.fitCenter();
                    transformedRequest.into(image);
                } catch (IllegalArgumentException e) {
                    e.getMessage();
                }
                break;

            // These four states are the only ones that make the item layout visible, so only they
            // expose the click listener set below.
            case download_error:
            case submit_task_error:
            case upload_error:
            case not_found:
                clearImage(image);
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
                processingView.setVisibility(View.GONE);
                doneView.setVisibility(View.VISIBLE);
                itemLayout.setVisibility(View.VISIBLE);
                statusText.setText(R.string.translate_done);
                break;

            // Any state not listed above is shown as loading.
            default:
                // 兜底：与加载类似
                clearImage(image);
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
                processingView.setVisibility(View.VISIBLE);
                break;
        }
        // A new listener is made on each bind, carrying action code 4 and this row's task.
        itemLayout.setOnClickListener(new MultiActionClickListener(this, 4, task));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ComicTaskViewHolder.
        onBindViewHolder((ComicTaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_comic_task_left, parent, false);
        return new ComicTaskViewHolder(view);
    }

    public ComicTaskAdapter2() {
    }
}
