package com.seldara.viitor.utils;

import android.media.MediaCodec;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Encodes the voice screen's raw audio to AAC, one chunk at a time on the audio executor (see
 * RtvtAudioRunnable). Each frame gets an ADTS header and goes to outputStream; frames encoded
 * before the stream is open wait in pendingFrames, in encode order.
 */
public final class AacEncoder {
    public MediaCodec codec;
    public OutputStream outputStream;
    public final ArrayList<byte[]> pendingFrames = new ArrayList<>();
}
