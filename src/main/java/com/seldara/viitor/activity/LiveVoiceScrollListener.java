/*
 * Tracks user scrolling in the live transcription list. While the user drags, scrollPaused is set
 * on the activity. When the list comes to rest the flag clears and the activity rechecks whether
 * it should scroll.
 */
package com.seldara.viitor.activity;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveVoiceScrollListener extends RecyclerView.OnScrollListener {
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceScrollListener(LiveVoiceTranscriptionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LiveVoiceTranscriptionActivity activity = this.activity;
        // RecyclerView state 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. State 2,
        // settling, leaves the flag unchanged.
        if (newState == 1) {
            activity.scrollPaused = true;
            return;
        }
        if (newState == 0) {
            activity.scrollPaused = false;
            LiveVoiceTranscriptionActivity.checkScrollNeedsUpdate(activity);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only upward movement (negative dy) made while the user is still dragging triggers a
        // recheck. An upward fling in its settling phase is ignored.
        if (dy < 0) {
            if (recyclerView.getScrollState() != 1) {
                return;
            }
            LiveVoiceTranscriptionActivity.checkScrollNeedsUpdate(activity);
        }
    }
}
