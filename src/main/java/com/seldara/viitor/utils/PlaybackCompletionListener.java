/*
 * When a MediaPlayer finishes, wakes one thread waiting on RTVTUtils.playbackLock; notify requires
 * holding that lock's monitor, hence the synchronized block.
 */
package com.seldara.viitor.utils;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RTVTUtils utils;

    public PlaybackCompletionListener(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        synchronized (this.utils.playbackLock) {
            this.utils.playbackLock.notify();
        }
    }
}
