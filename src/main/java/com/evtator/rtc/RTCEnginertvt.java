/*
 * Declares static native entry points backed by the rtcEngineNativertvt library, taking a Context,
 * a preview Surface, on/off flags and Java handler objects; the single enum constant holds no
 * state.
 */
package com.evtator.rtc;

import android.content.Context;
import android.view.Surface;

public enum RTCEnginertvt {

    INSTANCE;

    static {
        // Runs at class initialization, so the library is linked before any native method here is
        // called; if the library cannot be found, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("rtcEngineNativertvt");
    }

    public static native String create(Object object, Context context,boolean start);
    public static native void setPreview(Surface surface);
    public static native void setCoverView(long handle);
    public static native String setVoiceStat(boolean start);
    public static native String setVideoStat(boolean start);
    public static native void setRTCEventHandle(RTCEventHandle handle);
    public static native void setVoiceCallbackHandle(JniVoiceCallback handle);
    public static native void dealJavaEvent(String modeKey, String other);
}
