/*
 * Plays MP3 bytes fetched for VoiceActivity: stops any current audio, starts playback with a
 * callback tagged by mode, and posts a UI update for that mode.
 */
package com.seldara.viitor.activity;

import app.appcontext.Logger;
import app.model.BytesCallback;
import com.seldara.viitor.UiUpdateTask;

public final class Mp3Callback implements BytesCallback {
    public final VoiceActivity owner;
    public final int mode;

    public Mp3Callback(VoiceActivity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onBytes(byte[] data) {
        owner.dismissLoading();
        owner.util.stopAudio();
        owner.getClass();
        owner.util.playMp3(data, new VoiceActivityUiCallback(this, mode));
        owner.runOnUiThread(new UiUpdateTask(mode, 5, this));
    }

    @Override
    public final void onText(String error) {
        // A text reply is treated as failure: loading ends and the text is logged, and nothing
        // plays.
        owner.dismissLoading();
        Logger.log("request mp3data error:" + error);
    }
}
