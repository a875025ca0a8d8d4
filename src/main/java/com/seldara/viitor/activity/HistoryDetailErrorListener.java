/*
 * Media error listener that returns false for every error, so MediaPlayer goes on to call its
 * completion listener.
 */
package com.seldara.viitor.activity;

import android.media.MediaPlayer;

public final class HistoryDetailErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
