package com.seldara.viitor.activity;

import android.view.View;

/**
 * The player's extra control button: each tap moves the guide video to the next speed in
 * OnlineVideoPlayActivity.SPEEDS, after the last one back to the first.
 */
public final class PlaybackSpeedClickListener implements View.OnClickListener {
    public final OnlineVideoPlayActivity activity;

    public PlaybackSpeedClickListener(OnlineVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.player == null) {
            return;
        }
        activity.speedIndex = (activity.speedIndex + 1) % OnlineVideoPlayActivity.SPEEDS.length;
        activity.player.setPlaybackSpeed(OnlineVideoPlayActivity.SPEEDS[activity.speedIndex]);
    }
}
