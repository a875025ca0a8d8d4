package com.evtator.rtc;

/**
 * Stand-in for the vendor's native audio/vision engine: receives captured audio. pcm holds
 * pcmLength bytes of the captured frame, encoded the frame as it goes to the speech server
 * (RTCEnginertvt.processPCMData), and volume its level from 0 to 100.
 */
public interface IAudioRecordCallback {
    void voiceCallback(byte[] pcm, int pcmLength, byte[] encoded, int volume);
}
