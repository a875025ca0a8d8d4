/*
 * Turns the RTC engine's video state off through a static call when run. It holds no state of its
 * own.
 */
package com.seldara.viitor.activity;

import com.evtator.rtc.RTCEnginertvt;

public final class VideoStopRunnable implements Runnable {
    @Override
    public final void run() {
        int index = VideoActivity.INITIAL_INDEX;
        RTCEnginertvt.setVideoStat(false);
    }
}
