/*
 * Carries the arguments of one text-size dot layout call, so that the call can be posted and made
 * after measuring gives the track its width.
 */
package com.seldara.viitor.activity;

import android.view.View;

/**
 * Lays out the text size dots again once their track has a width.
 */
public final class ProgressDotsRunnable implements Runnable {
    public final VoiceActivity activity;
    public final View track;
    public final View fill;
    public final View active;
    public final View[] dots;
    public final int index;

    public ProgressDotsRunnable(VoiceActivity activity, View track, View fill, View active, View[] dots, int index) {
        this.activity = activity;
        this.track = track;
        this.fill = fill;
        this.active = active;
        this.dots = dots;
        this.index = index;
    }

    @Override
    public final void run() {
        // Forwards the stored views and index as they are; the activity does the layout.
        activity.layoutProgressDots(track, fill, active, dots, index);
    }
}
