package com.seldara.viitor.activity;

/** Closes the comic feedback page a moment after the "sent" message has been shown. */
public final class ComicFeedbackSentTask implements Runnable {
    public final UploadCallback callback;

    public ComicFeedbackSentTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ComicFeedbackActivity activity = callback.activity;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
