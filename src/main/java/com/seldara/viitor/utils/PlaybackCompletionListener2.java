/*
 * Finishes a playback when the MediaPlayer reaches the end. It clears the shared playing flag and
 * wakes one thread waiting on the shared lock. It stops playback, then reports the stored playback
 * position to any time listener.
 */
package com.seldara.viitor.utils;

import android.media.MediaPlayer;

import com.seldara.viitor.frame.TimeListener;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final RTVTUtils rtvtUtils;

    public PlaybackCompletionListener2(RTVTUtils rTVTUtils) {
        this.rtvtUtils = rTVTUtils;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RTVTUtils rTVTUtils = this.rtvtUtils;
        // The flag is cleared before notify, so a woken waiter sees playback as ended.
        rTVTUtils.playing.set(false);
        synchronized (rTVTUtils.lock) {
            rTVTUtils.lock.notify();
        }
        rTVTUtils.stopPlayback();
        TimeListener timeListener = rTVTUtils.timeListener;
        if (timeListener != null) {
            // The listener gets the position stored in RTVTUtils after stopPlayback has run.
            timeListener.onTimeUpdate(rTVTUtils.playbackPosition);
        }
    }
}
