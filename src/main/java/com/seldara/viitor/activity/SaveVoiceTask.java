package com.seldara.viitor.activity;

import com.seldara.viitor.utils.RTVTUtils;

/**
 * Appends one captured frame to the audio of the record being saved, on the file executor.
 */
public final class SaveVoiceTask implements Runnable {
    public final RTVTUtils utils;
    public final byte[] pcm;
    public final int length;

    public SaveVoiceTask(RTVTUtils utils, byte[] pcm, int length) {
        this.utils = utils;
        this.pcm = pcm;
        this.length = length;
    }

    @Override
    public final void run() {
        new LocalRecordingTask(utils, pcm, length).run();
    }
}
