package com.seldara.viitor.activity;

import com.seldara.viitor.frame.SuccessListener;

import dispatch.TaskRunnable;

public final class MessageDetailSuccessCallback implements SuccessListener {

    public final MessageDetailActivity activity;

    public MessageDetailSuccessCallback(MessageDetailActivity messageDetailActivity) {
        this.activity = messageDetailActivity;
    }

    @Override
    public final void onSuccess() {
        // Posted with runOnUiThread, so the follow-up runs on the UI thread whatever thread
        // reports success.
        TaskRunnable taskRunnable = new TaskRunnable(6, this);
        this.activity.runOnUiThread(taskRunnable);
    }
}
