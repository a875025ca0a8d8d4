/*
 * MediaPlayer error listener that resets the shared player and wakes the thread waiting on it.
 * While playing, it clears the playing flag, notifies the playback lock, stops playback and
 * reports the last position. Otherwise it notifies the error lock.
 */
package com.seldara.viitor.utils;

import android.media.MediaPlayer;

import com.seldara.viitor.frame.TimeListener;

public final class MediaErrorHandler implements MediaPlayer.OnErrorListener {

    public final RTVTUtils utils;

    public MediaErrorHandler(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        RTVTUtils r = utils;
        MediaPlayer player = r.mediaPlayer;
        if (player != null) {
            player.reset();
        }
        if (r.playing.get()) {
            // The flag is cleared before the notify, so a thread woken on the lock already sees
            // playing as false.
            r.playing.set(false);
            @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
            Object lock = r.lock;
            synchronized (lock) {
                lock.notify();
            }
            r.stopPlayback();
            TimeListener timeListener = r.timeListener;
            if (timeListener != null) {
                timeListener.onTimeUpdate(r.playbackPosition);
            }
        } else {
            @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
            Object lock = r.errorLock;
            synchronized (lock) {
                lock.notify();
            }
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
