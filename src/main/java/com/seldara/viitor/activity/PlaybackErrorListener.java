/*
 * MediaPlayer error listener that never claims the error. Returning false makes MediaPlayer call
 * its completion listener next.
 */
package com.seldara.viitor.activity;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int initialIndex = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
        return false;
    }
}
