/*
 * Player listener for the online video screen that cancels the pending timeout once playback
 * either fails or becomes ready. Both callbacks set timedOut, remove timeoutTask from the handler
 * and clear the reference. An error also calls exitOnError afterwards.
 */
package com.seldara.viitor.activity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerListener implements Player.Listener {
    public final OnlineVideoPlayActivity activity;

    public PlayerListener(OnlineVideoPlayActivity onlineVideoPlayActivity) {
        this.activity = onlineVideoPlayActivity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        OnlineVideoPlayActivity onlineVideoPlayActivity = this.activity;
        onlineVideoPlayActivity.timedOut = true;
        if (onlineVideoPlayActivity.timeoutTask != null) {
            // The task is removed from the handler before the field is nulled, so a pending
            // timeout cannot fire later.
            onlineVideoPlayActivity.handler.removeCallbacks(onlineVideoPlayActivity.timeoutTask);
            onlineVideoPlayActivity.timeoutTask = null;
        }
        error.getMessage();
        onlineVideoPlayActivity.exitOnError();
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 3 is Player.STATE_READY in Media3; any other state leaves the timeout pending.
        if (i == 3) {
            OnlineVideoPlayActivity onlineVideoPlayActivity = this.activity;
            onlineVideoPlayActivity.timedOut = true;
            if (onlineVideoPlayActivity.timeoutTask != null) {
                onlineVideoPlayActivity.handler.removeCallbacks(onlineVideoPlayActivity.timeoutTask);
                onlineVideoPlayActivity.timeoutTask = null;
            }
        }
    }
}
