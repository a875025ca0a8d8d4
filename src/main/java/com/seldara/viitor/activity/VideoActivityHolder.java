package com.seldara.viitor.activity;

import com.evtator.rtc.RTCEventHandle;

/**
 * The camera screen's engine callbacks; the tasks they post reach the screen through activity
 * (also named outer).
 */
public abstract class VideoActivityHolder extends RTCEventHandle {
    public final VideoActivity activity;
    public final VideoActivity outer;

    public VideoActivityHolder(VideoActivity activity) {
        this.activity = activity;
        this.outer = activity;
    }
}
