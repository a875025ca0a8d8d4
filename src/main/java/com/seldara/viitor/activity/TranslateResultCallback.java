/*
 * Plays the audio bytes received for one transcript item. On data it stops current playback and
 * sets speaking, which halts frame sending in the recorder callback. It then plays from the item's
 * startts and posts MessageSelectRunnable with that timestamp. Both outcomes first call
 * runOnUiSafe.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.frame.ByteDataCallback;

public final class TranslateResultCallback implements ByteDataCallback {
    public final ChatActivity activity;
    public final TranscriptAdapter.TranscriptItem item;

    public TranslateResultCallback(ChatActivity chatActivity, TranscriptAdapter.TranscriptItem transcriptItem) {
        this.activity = chatActivity;
        this.item = transcriptItem;
    }

    @Override
    public final void onError() {
        activity.runOnUiSafe();
    }

    @Override
    public final void onData(byte[] data) {
        activity.runOnUiSafe();
        long ts = item.startts;
        activity.rtvtUtils.stopPlayback();
        activity.speaking = true;
        activity.rtvtUtils.playAudio(data, ts);
        activity.runOnUiThread(new MessageSelectRunnable(this, ts));
    }
}
