package com.seldara.viitor.utils;

import android.media.MediaPlayer;

import com.seldara.viitor.frame.TimeListener;

public final class MediaErrorHandler implements MediaPlayer.OnErrorListener {

    public final RTVTUtils utils;

    public MediaErrorHandler(RTVTUtils utils) {
        this.utils = utils;
    }

    /**
     * Resets the player, then wakes one waiter: the retry waiter if a retry is pending, otherwise
     * the error waiter.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        RTVTUtils r = utils;
        MediaPlayer player = r.mediaPlayer;
        if (player != null) {
            player.reset();
        }
        if (r.retryPending.get()) {
            // The flag is cleared before notify, so the woken thread sees no pending retry.
            r.retryPending.set(false);
            @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
            Object lock = r.retryLock;
            synchronized (lock) {
                lock.notify();
            }
            r.resetState();
            TimeListener timeListener = r.timeListener;
            if (timeListener != null) {
                timeListener.onTimeUpdate(r.playbackTime);
            }
        } else {
            @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
            Object lock = r.errorLock;
            synchronized (lock) {
                lock.notify();
            }
        }

        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
