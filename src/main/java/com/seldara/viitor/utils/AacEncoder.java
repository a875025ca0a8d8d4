package com.seldara.viitor.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Encodes the voice screen's raw audio to AAC, one chunk at a time on the audio executor (see
 * RtvtAudioRunnable). Each frame gets an ADTS header and goes to outputStream; frames encoded
 * before the stream is open wait in pendingFrames, in encode order. start, open and finish run on
 * the audio executor too, so they keep their order with the chunks.
 */
public final class AacEncoder {
    public MediaCodec codec;
    public OutputStream outputStream;
    public final ArrayList<byte[]> pendingFrames = new ArrayList<>();

    /** Sets the codec up for a session: AAC LC, 48 kHz mono, as the ADTS headers say. A set-up codec is kept. */
    public void start() {
        if (codec != null) {
            return;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
            MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            codec = encoder;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The session's record is known: its frames go to file from now on, those waiting first. */
    public void open(File file) {
        if (codec == null || outputStream != null) {
            return;
        }
        try {
            outputStream = new FileOutputStream(file);
            for (byte[] frame : pendingFrames) {
                outputStream.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        pendingFrames.clear();
    }

    /** The session is over: the codec is let go and the file closed. */
    public void finish() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputStream = null;
        pendingFrames.clear();
    }
}
