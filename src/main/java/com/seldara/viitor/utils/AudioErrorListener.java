/*
 * Handles a MediaPlayer error by resetting the player held in utils.mediaPlayer, if one is set.
 */
package com.seldara.viitor.utils;

import android.media.MediaPlayer;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final RTVTUtils utils;

    public AudioErrorListener(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MediaPlayer mediaPlayer2;
        mediaPlayer2 = this.utils.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.reset();
        }
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
