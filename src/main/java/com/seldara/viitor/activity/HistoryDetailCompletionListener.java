/*
 * When playback ends, moves the detail screen's seek bars and time label to the full duration,
 * clears the shared playing flag and switches the icon back to the play state.
 */
package com.seldara.viitor.activity;

import android.media.MediaPlayer;

import com.seldara.viitor.utils.RTVTUtils;

public final class HistoryDetailCompletionListener implements MediaPlayer.OnCompletionListener {

    public final HistoryDetailActivity activity;

    public HistoryDetailCompletionListener(HistoryDetailActivity historyDetailActivity) {
        this.activity = historyDetailActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        HistoryDetailActivity historyDetailActivity = this.activity;
        // Using the stored duration rather than the player position leaves the bars exactly at the
        // end.
        historyDetailActivity.syncSeekBars(historyDetailActivity.duration);
        historyDetailActivity.setTimeText(RTVTUtils.formatTime(historyDetailActivity.duration));
        historyDetailActivity.playing.set(false);
        historyDetailActivity.updatePlayIcon(false);
    }
}
