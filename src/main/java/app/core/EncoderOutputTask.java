/*
 * Runnable that pushes one chunk of raw data into a MediaCodec encoder held by AppState and drains
 * whatever encoded frames are ready, writing each as an ADTS-framed packet. isVideo picks the
 * encoder: true feeds lowRateAudioEncoder and false feeds audioEncoder. The two branches are
 * otherwise identical except for header byte 2. Each packet goes to the encoder's output stream
 * when one is open, or is kept in its pendingFrames list until then.
 */
package app.core;

import android.media.MediaCodec;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class EncoderOutputTask implements Runnable {
    public final AppState recorder;
    public final boolean isVideo;
    public final byte[] data;
    public final int length;

    public EncoderOutputTask(AppState recorder, boolean isVideo, byte[] data, int length) {
        this.recorder = recorder;
        this.isVideo = isVideo;
        this.data = data;
        this.length = length;
    }

    @Override
    public void run() {
        if (this.isVideo) {
            LowRateAudioEncoder encoder = recorder.lowRateAudioEncoder;
            try {
                ByteBuffer[] inputBuffers = encoder.codec.getInputBuffers();
                ByteBuffer[] outputBuffers = encoder.codec.getOutputBuffers();
                // A timeout of -1 blocks until an input buffer frees up, so this task can stall
                // the thread that runs it.
                int inputIndex = encoder.codec.dequeueInputBuffer(-1L);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inputIndex];
                    ((Buffer) buffer).clear();
                    buffer.put(this.data);
                    // Only the first length bytes of data are queued, stamped with the current
                    // monotonic time in microseconds.
                    encoder.codec.queueInputBuffer(inputIndex, 0, this.length, System.nanoTime() / 1000L, 0);
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // The zero timeout drains only frames that are already available; any negative
                // index, such as try-again-later, ends the loop.
                for (int outputIndex = encoder.codec.dequeueOutputBuffer(info, 0L); outputIndex >= 0; outputIndex = encoder.codec.dequeueOutputBuffer(info, 0L)) {
                    ByteBuffer buffer = outputBuffers[outputIndex];
                    ((Buffer) buffer).position(info.offset);
                    ((Buffer) buffer).limit(info.offset + info.size);
                    // The position and limit set above frame exactly info.size bytes starting at
                    // info.offset for the copy below.
                    int size = info.size;
                    int packetLength = size + 7;
                    // 7-byte ADTS header followed by the encoded frame
                    byte[] packet = new byte[packetLength];
                    packet[0] = -1;
                    packet[1] = -7;
                    packet[2] = (byte) 96;
                    // The total packet length is spread over bytes 3 to 5: a 100-byte frame gives
                    // length 107, which yields 64, 13 and 127.
                    packet[3] = (byte) ((packetLength >> 11) + 64);
                    packet[4] = (byte) ((packetLength & 0x7ff) >> 3);
                    packet[5] = (byte) (((packetLength & 7) << 5) + 31);
                    packet[6] = -4;
                    buffer.get(packet, 7, size);
                    FileOutputStream out = encoder.outputStream;
                    // Without an open stream the whole packet, header included, is buffered in
                    // pendingFrames rather than dropped.
                    if (out != null) {
                        out.write(packet, 0, packetLength);
                    } else {
                        encoder.pendingFrames.add(packet);
                    }
                    // Each output buffer must go back to the codec, otherwise the codec runs out
                    // of buffers and stops producing frames.
                    encoder.codec.releaseOutputBuffer(outputIndex, false);
                }
            } catch (Exception e) {
                // Any failure ends the work for this chunk and is only printed; nothing is
                // rethrown.
                e.printStackTrace();
            }
        } else {
            AudioEncoder encoder = recorder.audioEncoder;
            try {
                ByteBuffer[] inputBuffers = encoder.codec.getInputBuffers();
                ByteBuffer[] outputBuffers = encoder.codec.getOutputBuffers();
                int inputIndex = encoder.codec.dequeueInputBuffer(-1L);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inputIndex];
                    ((Buffer) buffer).clear();
                    buffer.put(this.data);
                    encoder.codec.queueInputBuffer(inputIndex, 0, this.length, System.nanoTime() / 1000L, 0);
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                for (int outputIndex = encoder.codec.dequeueOutputBuffer(info, 0L); outputIndex >= 0; outputIndex = encoder.codec.dequeueOutputBuffer(info, 0L)) {
                    ByteBuffer buffer = outputBuffers[outputIndex];
                    ((Buffer) buffer).position(info.offset);
                    ((Buffer) buffer).limit(info.offset + info.size);
                    int size = info.size;
                    int packetLength = size + 7;
                    // 7-byte ADTS header followed by the encoded frame
                    byte[] packet = new byte[packetLength];
                    packet[0] = -1;
                    packet[1] = -7;
                    // Same framing as the other branch, differing only in this byte.
                    packet[2] = (byte) 80;
                    packet[3] = (byte) ((packetLength >> 11) + 64);
                    packet[4] = (byte) ((packetLength & 0x7ff) >> 3);
                    packet[5] = (byte) (((packetLength & 7) << 5) + 31);
                    packet[6] = -4;
                    buffer.get(packet, 7, size);
                    FileOutputStream out = encoder.outputStream;
                    if (out != null) {
                        out.write(packet, 0, packetLength);
                    } else {
                        encoder.pendingFrames.add(packet);
                    }
                    encoder.codec.releaseOutputBuffer(outputIndex, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
