/*
 * Mode 0 runs a consumer loop. It waits on audioQueue for a chunk and takes one from its tail. It
 * writes that chunk to audioFile, plays the file through audioPlayer, then blocks on playbackLock
 * until notified before taking the next. Clearing playbackRunning ends the loop at its next check.
 * Any other mode shows the TTS-failed toast on the top activity.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.media.MediaPlayer;

import java.io.FileOutputStream;

public final class AudioPlaybackRunnable implements Runnable {
    public final int mode;
    public final RTVTUtils utils;

    public AudioPlaybackRunnable(RTVTUtils utils, int mode) {
        this.mode = mode;
        this.utils = utils;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte[] bArr;
        switch (mode) {
            case 0:
                // Plays queued audio chunks one after another until playback is stopped
                while (true) {
                    RTVTUtils instance = this.utils;
                    if (!instance.playbackRunning) {
                        return;
                    }
                    Object instance2 = instance.audioQueue;
                    synchronized (instance2) {
                        instance = this.utils;
                        // The while loop, not an if, tests again after each wakeup, so a notify
                        // that leaves the queue empty while playback runs goes back to waiting.
                        while (instance.audioQueue.isEmpty() && instance.playbackRunning) {
                            try {
                                instance.audioQueue.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        instance = this.utils;
                        // If the wait ended with the queue still empty because playback stopped,
                        // bArr stays null and the chunk step below is skipped.
                        bArr = (byte[]) instance.audioQueue.pollLast();
                    }
                    RTVTUtils rTVTUtils = this.utils;
                    if (!rTVTUtils.playbackRunning) {
                        return;
                    }
                    if (bArr != null) {
                        try {
                            // Each chunk overwrites the same audioFile; the wait on playbackLock
                            // below keeps the next write from starting while a chunk still plays.
                            FileOutputStream fileOutputStream = new FileOutputStream(rTVTUtils.audioFile);
                            try {
                                fileOutputStream.write(bArr);
                            } finally {
                                fileOutputStream.close();
                            }
                            MediaPlayer mediaPlayer = this.utils.audioPlayer;
                            // reset returns the player to the idle state, which setDataSource
                            // needs after the previous chunk.
                            mediaPlayer.reset();
                            this.utils.audioPlayer.setDataSource(this.utils.audioFile.getAbsolutePath());
                            this.utils.audioPlayer.prepare();
                            this.utils.audioPlayer.setOnCompletionListener(new PlaybackCompletionListener(this.utils));
                            this.utils.audioPlayer.start();
                            // Wait until the current chunk has finished playing
                            Object instance3 = this.utils.playbackLock;
                            synchronized (instance3) {
                                this.utils.playbackLock.wait();
                            }
                        } catch (Exception e2) {
                            // A failure in writing, preparing, starting or waiting drops only this
                            // chunk; the loop then goes on to the next one.
                            this.utils.logAgent.reportError("playNextAudio_error", "playNextAudio", e2.getMessage());
                            e2.printStackTrace();
                        }
                    }
                }
            default:
                this.utils.showToast(RTVTUtils.getTopActivity(), this.utils.appContext.getString(R.string.tts_play_failed), true);
                return;
        }
    }
}
