/*
 * Turns a tap on a feedback image cell into an image permission request: only an item whose path
 * is empty, the add slot, reacts, and it hands the callback's activity a TaskRunnable built with 6
 * and that activity.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.FeedbackActivity;

import app.ui.button.TaskRunnable;

/**
 * 添加图片点击监听器
 */
public final class AddImageClickListener implements View.OnClickListener {
    public final FeedbackImageAdapter adapter;
    public final FeedbackImageAdapter.ImageItem item;

    public AddImageClickListener(FeedbackImageAdapter adapter, FeedbackImageAdapter.ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        boolean isAddBtn = item.path.isEmpty();
        if (isAddBtn) {
            FeedbackActivity.ImageCallback callback = adapter.callback;
            // Without a callback the tap is ignored and no permission is requested.
            if (callback != null) {
                BaseActivity activity = callback.activity;
                // The picker opens once the image permission is granted.
                activity.permissionHelper.requestImagePermission(activity, new TaskRunnable(6, activity));
            }
        }
    }
}
