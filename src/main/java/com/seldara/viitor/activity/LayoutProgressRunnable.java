/*
 * Carries the arguments of one progress bar layout call, so that the call can be posted and made
 * after measuring gives the container its width.
 */
package com.seldara.viitor.activity;

import android.view.View;

/** Lays the progress bar out again once its container has a width. */
public final class LayoutProgressRunnable implements Runnable {
    public final LiveVoiceTranscriptionActivity activity;
    public final View container;
    public final View background;
    public final View progress;
    public final View[] dots;
    public final int activeIndex;

    public LayoutProgressRunnable(LiveVoiceTranscriptionActivity activity, View container, View background, View progress, View[] dots, int activeIndex) {
        this.activity = activity;
        this.container = container;
        this.background = background;
        this.progress = progress;
        this.dots = dots;
        this.activeIndex = activeIndex;
    }

    @Override
    public final void run() {
        // Passes the stored views and index through unchanged; the activity does all of the layout
        // work.
        activity.layoutProgressBar(container, background, progress, dots, activeIndex);
    }
}
