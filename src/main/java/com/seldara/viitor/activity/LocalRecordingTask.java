package com.seldara.viitor.activity;

import com.seldara.viitor.utils.RTVTUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends one captured PCM frame to the audio file of the open history record, while audio saving
 * is on. Runs on utils.audioExecutor, so frames are written in the order they were captured.
 */
public final class LocalRecordingTask implements Runnable {
    public final RTVTUtils utils;
    public final byte[] pcm;
    public final int length;

    public LocalRecordingTask(RTVTUtils utils, byte[] pcm, int length) {
        this.utils = utils;
        this.pcm = pcm;
        this.length = length;
    }

    @Override
    public final void run() {
        if (!utils.audioSaving) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(utils.getAudioFile(String.valueOf(utils.currentMarkId.get())), true)) {
            out.write(pcm, 0, length);
        } catch (IOException e) {
            utils.logAgent.sendLog("saveAudio_error", "processRecord", 995, e.getMessage());
        }
    }
}
