/*
 * Runnable that writes the stored count over a fixed maximum of 3 into the feedback screen's image
 * counter; for example, count 2 shows " (2/3)".
 */
package com.seldara.viitor.activity;

import app.ui.binding.FeedbackBinding;

public final class CounterTextRunnable implements Runnable {
    public final FeedbackActivity.ImageCallback listener;
    public final int count;

    public CounterTextRunnable(FeedbackActivity.ImageCallback uploadListener, int i) {
        this.listener = uploadListener;
        this.count = i;
    }

    @Override
    public final void run() {
        ((FeedbackBinding) this.listener.activity.binding).imageCountText.setText(" (" + this.count + "/3)");
    }
}
