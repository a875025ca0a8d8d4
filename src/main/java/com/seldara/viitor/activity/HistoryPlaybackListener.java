/*
 * When the media player reaches the end of the track, moves the seek bars and the time label to
 * the full duration, clears the playing flag and refreshes the play icon for the stopped state.
 */
package com.seldara.viitor.activity;

import android.media.MediaPlayer;

import com.seldara.viitor.utils.RTVTUtils;

/** Resets the playback UI when the audio finishes. */
public final class HistoryPlaybackListener implements MediaPlayer.OnCompletionListener {

    public final TranscriptionHistoryDetailActivity activity;

    public HistoryPlaybackListener(TranscriptionHistoryDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        TranscriptionHistoryDetailActivity activity = this.activity;
        int duration = activity.duration;
        activity.syncSeekBars(duration);
        RTVTUtils rtvtUtils = activity.rtvtUtils;
        // The int duration is widened to long for formatTime, so the label shows the total length
        // and not a position read from the player.
        long position = activity.duration;
        rtvtUtils.getClass();
        activity.setTimeText(RTVTUtils.formatTime(position));
        activity.playing.set(false);
        activity.updatePlayIcon(false);
    }
}
