/*
 * On success, posts MessageDetailActivity.markRead to the UI thread, so it runs there whichever
 * thread reports the success.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.SuccessListener;


public final class MessageDetailSuccessCallback implements SuccessListener {

    public final MessageDetailActivity activity;

    public MessageDetailSuccessCallback(MessageDetailActivity messageDetailActivity) {
        this.activity = messageDetailActivity;
    }

    @Override
    public final void onSuccess() {
        Runnable taskRunnable = this.activity::markRead;
        this.activity.runOnUiThread(taskRunnable);
    }
}
