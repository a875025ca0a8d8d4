package com.seldara.viitor.activity;

import app.ui.binding.ChatBinding;

/** Shows one microphone level on the dialogue screen's breathing ring; posted to the UI thread. */
public final class StrokeWidthAnimator implements Runnable {
    public final ChatActivity activity;
    public final int width;

    public StrokeWidthAnimator(ChatActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public final void run() {
        ((ChatBinding) activity.binding).breathView1.setStrokeWidth(width);
    }
}
