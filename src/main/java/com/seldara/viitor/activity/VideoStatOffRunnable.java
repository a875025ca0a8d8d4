/*
 * Runnable that sets the RTC engine's video status flag to false.
 */
package com.seldara.viitor.activity;

import com.evtator.rtc.RTCEnginertvt;

public final class VideoStatOffRunnable implements Runnable {
  @Override
  public void run() {
    RTCEnginertvt.setVideoStat(false);
  }
}
