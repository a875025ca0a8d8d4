/*
 * Receives audio bytes for one translation entry. It stops whatever is playing, stops the recorder
 * from sending audio, plays the bytes tagged with the entry's start timestamp, and then posts a
 * MessageLoadRunnable to the UI thread. An error only calls runOnUiSafe.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ByteDataCallback;

public final class AudioSendCallback implements ByteDataCallback {
    public final VoiceActivity activity;
    public final BaseStruct.TranslateEntity entity;

    public AudioSendCallback(VoiceActivity activity, BaseStruct.TranslateEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onData(byte[] data) {
        activity.runOnUiSafe();

        long startTs = entity.startts;

        activity.rtvtUtils.stopAudio();
        // While this is true, VoiceActivity's recorder callback returns before sending, so
        // playback is not streamed back as microphone input.
        activity.audioSuppressed = true;
        activity.rtvtUtils.playAudio(data, startTs);
        activity.runOnUiThread(new MessageLoadRunnable(this, startTs));
    }

    @Override
    public final void onError() {
        activity.runOnUiSafe();
    }
}
