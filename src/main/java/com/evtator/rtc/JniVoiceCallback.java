/*
 * Interface for receiving audio byte buffers; the default implementation ignores every call.
 */
package com.evtator.rtc;

import androidx.annotation.Keep;

@Keep
public interface JniVoiceCallback {

    default void voiceCallback(byte[] audioData, int audioDataLength) {
    }
}
