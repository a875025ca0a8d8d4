/*
 * Removes the feedback image at the bound position from the adapter's items and, if addItem had
 * set maxReached, appends a fresh empty item as the add slot and clears the flag. After refreshing
 * the grid it removes the same index from the activity's base64Images and posts a
 * CounterTextRunnable with the image count to the UI thread, so items and base64Images must stay
 * index-aligned.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.activity.CounterTextRunnable;
import com.seldara.viitor.activity.FeedbackActivity;

import java.util.ArrayList;

/**
 * 图片移除监听器
 */
public final class ImageRemoveListener implements View.OnClickListener {
    public final FeedbackImageAdapter adapter;
    public final int position;

    public ImageRemoveListener(FeedbackImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FeedbackImageAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        int size = position;
        items.remove(size);
        if (adapter.maxReached) {
            FeedbackImageAdapter.ImageItem item = new FeedbackImageAdapter.ImageItem();
            boolean i = items.isEmpty();
            if (i) {
                items.add(0, item);
            } else {
                items.add(items.size(), item);
            }
            adapter.maxReached = false;
        }
        adapter.notifyDataSetChanged();
        FeedbackActivity.ImageCallback callback = adapter.callback;
        if (callback != null) {
            FeedbackActivity activity = callback.activity;
            // Counted after the removal, so it is the number of images left.
            int count = activity.imageAdapter.getNonEmptyItems().size();
            activity.base64Images.remove(size);
            activity.runOnUiThread(new CounterTextRunnable(callback, count));
        }
    }
}
