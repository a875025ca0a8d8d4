/*
 * Runnable with two modes set by its constructor. Mode 0, built by BuyVipCallback, runs on the UI
 * thread after a purchase-screen error: it re-enables the purchase button and shows a toast unless
 * the code is 1 or 7. Mode 1 feeds one chunk of audio bytes into the encoder's MediaCodec, drains
 * every ready output buffer, prefixes each with a 7-byte header and either writes it to the output
 * stream or queues it in pendingFrames.
 */
package com.seldara.viitor.activity;

import android.media.MediaCodec;

import com.seldara.viitor.utils.AacEncoder;
import com.seldara.viitor.utils.RTVTUtils;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.ui.binding.BuyVipBinding;

public final class RtvtAudioRunnable implements Runnable {

    /**
     * 0 for the purchase error path, 1 for audio encoding; any value other than 0 takes the
     * encoding branch.
     */
    public final int mode;
    public final Object target;
    /**
     * Error code in mode 0, number of valid bytes in the data in mode 1.
     */
    public final int value;
    /**
     * Error message in mode 0, audio byte array in mode 1; each branch casts it back to its own
     * type.
     */
    public final Serializable payload;

    public RtvtAudioRunnable(RTVTUtils rtvtUtils, byte[] data, int length) {
        this.mode = 1;
        this.target = rtvtUtils;
        this.payload = data;
        this.value = length;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        Serializable serializable = this.payload;
        switch (this.mode) {
            case 0:
                BuyVIPSubscriptionActivity buyVIPSubscriptionActivity = ((BuyVipCallback) obj).activity;
                if (buyVIPSubscriptionActivity.isFinishing() || buyVIPSubscriptionActivity.isDestroyed()) {
                    return;
                }
                int initialState = BuyVIPSubscriptionActivity.INITIAL_STATE;
                ((BuyVipBinding) buyVIPSubscriptionActivity.binding).purchaseButton.setEnabled(true);
                ((BuyVipBinding) buyVIPSubscriptionActivity.binding).purchaseButton.setAlpha(1.0f);
                int code = this.value;
                // Codes 1 and 7 still re-enable the button but show no toast.
                if (code == 1 || code == 7) {
                    return;
                }
                buyVIPSubscriptionActivity.rtvtUtils.showToast(buyVIPSubscriptionActivity.activity, code + "-" + (String) serializable, true);
                return;
            default:
                byte[] data = (byte[]) serializable;
                int length = this.value;
                AacEncoder encoder = ((RTVTUtils) obj).aacEncoder;
                encoder.getClass();
                try {
                    ByteBuffer[] inputBuffers = encoder.codec.getInputBuffers();
                    ByteBuffer[] outputBuffers = encoder.codec.getOutputBuffers();
                    // A timeout of -1 waits until an input buffer is free, so this call can block
                    // the thread running it.
                    int dequeueInputBuffer = encoder.codec.dequeueInputBuffer(-1L);
                    if (dequeueInputBuffer >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[dequeueInputBuffer];
                        ((Buffer) inputBuffer).clear();
                        inputBuffer.put(data);
                        // Presentation time is the current time in microseconds; length, not
                        // data.length, sets how many bytes the codec reads.
                        encoder.codec.queueInputBuffer(dequeueInputBuffer, 0, length, System.nanoTime() / 1000, 0);
                    }
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    // A zero timeout drains only output that is already available; the loop stops
                    // at the first negative index.
                    int dequeueOutputBuffer = encoder.codec.dequeueOutputBuffer(bufferInfo, 0L);
                    while (dequeueOutputBuffer >= 0) {
                        ByteBuffer outputBuffer = outputBuffers[dequeueOutputBuffer];
                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        int size = bufferInfo.size;
                        int frameLength = size + 7;
                        // Each encoded frame is prefixed with a 7-byte ADTS header
                        byte[] frame = new byte[frameLength];
                        frame[0] = -1;
                        frame[1] = -7;
                        frame[2] = 76;
                        // The 13-bit frame length is split across bytes 3 to 5 as its top two
                        // bits, middle eight bits and low three bits. Example: size 100 gives
                        // frameLength 107, so byte 3 is 64, byte 4 is 13 and byte 5 is 96 + 31 =
                        // 127.
                        frame[3] = (byte) (64 + (frameLength >> 11));
                        frame[4] = (byte) ((frameLength & 2047) >> 3);
                        frame[5] = (byte) (((frameLength & 7) << 5) + 31);
                        frame[6] = -4;
                        outputBuffer.get(frame, 7, size);
                        if (encoder.outputStream != null) {
                            encoder.outputStream.write(frame, 0, frameLength);
                        } else {
                            // Without an output stream, frames are kept in order in pendingFrames
                            // instead of being written.
                            encoder.pendingFrames.add(frame);
                        }
                        // Each buffer is released back to the codec before the next dequeue so it
                        // can be reused.
                        encoder.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                        dequeueOutputBuffer = encoder.codec.dequeueOutputBuffer(bufferInfo, 0L);
                    }
                    return;
                } catch (Exception e) {
                    // Any codec or write failure ends this run after printing the stack trace.
                    e.printStackTrace();
                    return;
                }
        }
    }

    public RtvtAudioRunnable(BuyVipCallback buyVipCallback, int code, String message) {
        this.mode = 0;
        this.target = buyVipCallback;
        this.value = code;
        this.payload = message;
    }
}
