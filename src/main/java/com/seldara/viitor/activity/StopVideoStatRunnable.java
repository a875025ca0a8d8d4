/*
 * Turns off video statistics in the RTC engine when run. It holds no state of its own.
 */
package com.seldara.viitor.activity;

import com.evtator.rtc.RTCEnginertvt;

public final class StopVideoStatRunnable implements Runnable {
    @Override
    public final void run() {
        int index = VideoActivity.INITIAL_INDEX;
        RTCEnginertvt.setVideoStat(false);
    }
}
