package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.LiveTranscriptionAdapter;

import app.dispatch3.DeferredActionRunnable;

/**
 * Refreshes the live transcription screen. kind 4 (target the activity; posted to the work
 * thread after a row's save): scrolls and updates the toolbar on the main thread. kind 6 (target
 * the adapter): redraws the rows, e.g. to open the editor of the row just tapped.
 */
public final class PostRefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostRefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity) target;
                activity.runOnUiThread(new DeferredActionRunnable(6, activity));
                return;
            }
            case 6:
                ((LiveTranscriptionAdapter) target).notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
