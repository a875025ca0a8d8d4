/*
 * Drops skipFrames frames at the start of a stream, holds back the newest tailFrames frames, and
 * counts dropped frames in trimmedFrames. onConfigure arms trimming. The first onFlush after that
 * converts both frame counts to bytes and allocates the hold-back buffer. queueInput first uses up
 * the start skip. After that it emits everything except the newest pending.length bytes, which it
 * keeps in pending. At end of stream, held bytes are discarded and counted only while trimming is
 * still set. Otherwise getOutput emits them once the base class reports the end.
 */
package app.runnables;

import audio.Processor;
import audio.ProcessorBase;

import java.nio.ByteBuffer;

import util.AppConfig;

public final class TrimmingProcessor extends ProcessorBase {
    /**
     * Bytes still to drop from the start, set in onFlush to skipFrames times bytesPerFrame.
     */
    public int remainingSkip;
    /**
     * Withheld newest bytes in arrival order. Its length is the tail size in bytes, and its first
     * pendingLength bytes are valid.
     */
    public byte[] pending;
    public int pendingLength;
    public int skipFrames;
    public int tailFrames;
    public long trimmedFrames;
    /**
     * Set by onConfigure and cleared by the next onFlush, so the buffers are resized once per
     * configuration.
     */
    public boolean trimming;

    @Override
    public final Processor.Format onConfigure(Processor.Format audioFormat) throws Processor.UnsupportedFormatException {
        if (audioFormat.encoding != 2) {
            throw new Processor.UnsupportedFormatException(audioFormat);
        }
        this.trimming = true;
        // With nothing to trim at either end, NOT_SET keeps the processor inactive.
        return (this.skipFrames == 0 && this.tailFrames == 0) ? Processor.Format.NOT_SET : audioFormat;
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int startPosition = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - startPosition;
        if (size == 0) {
            return;
        }

        // Example: remainingSkip 100 and 60 new bytes drop all 60, leave 40 to skip, and return at
        // the check below.
        int trimmedBytes = Math.min(size, this.remainingSkip);
        this.trimmedFrames = this.trimmedFrames + (trimmedBytes / this.inputFormat.bytesPerFrame);

        this.remainingSkip -= trimmedBytes;
        inputBuffer.position(startPosition + trimmedBytes);

        if (this.remainingSkip > 0) {
            return;
        }
        int remaining = size - trimmedBytes;

        // Output is what exceeds the tail. Example: pending.length 8, pendingLength 8 and 20 new
        // bytes give 20 output bytes: 8 from pending and 12 from the input. The last 8 input bytes
        // are kept.
        int targetSize = this.pendingLength + remaining - this.pending.length;
        ByteBuffer output = this.replaceOutputBuffer(targetSize);

        int copyPending = AppConfig.clamp(targetSize, 0, this.pendingLength);
        output.put(this.pending, 0, copyPending);

        int copyFromInput = AppConfig.clamp(targetSize - copyPending, 0, remaining);
        // The limit is narrowed so output.put copies exactly copyFromInput bytes, then restored.
        inputBuffer.limit(inputBuffer.position() + copyFromInput);

        output.put(inputBuffer);
        inputBuffer.limit(limit);

        int bytesRemainingInInputBuffer = remaining - copyFromInput;

        int bytesToCarryOverToBuffer = this.pendingLength - copyPending;
        int compactedBufferLength = bytesToCarryOverToBuffer;
        // Moves the unsent pending bytes to the front, then appends the leftover input after them,
        // keeping pending ordered oldest first.
        System.arraycopy(this.pending, copyPending, this.pending, 0, compactedBufferLength);
        inputBuffer.get(this.pending, compactedBufferLength, bytesRemainingInInputBuffer);

        this.pendingLength = bytesToCarryOverToBuffer + bytesRemainingInInputBuffer;

        output.flip();
    }

    @Override
    public final boolean isEnded() {
        // Stays false while bytes are held, so getOutput still gets to emit them.
        return super.isEnded() && this.pendingLength == 0;
    }

    @Override
    public final void onFlush() {
        if (this.trimming) {
            this.trimming = false;
            int frameCount = this.tailFrames;
            int trimmedBytes = this.inputFormat.bytesPerFrame;
            this.pending = new byte[frameCount * trimmedBytes];
            this.remainingSkip = this.skipFrames * trimmedBytes;
        }
        this.pendingLength = 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        if (this.trimming) {
            int i = this.pendingLength;
            if (i > 0) {
                // The count is whole frames, so any partial-frame remainder is not counted.
                int bytesPerFrame = i / this.inputFormat.bytesPerFrame;
                this.trimmedFrames += bytesPerFrame;
            }
            this.pendingLength = 0;
        }
    }

    @Override
    public final void onReset() {
        // Drops the hold-back buffer; a new one is allocated by the next onFlush while trimming is
        // set.
        pending = AppConfig.EMPTY_BYTES;
    }

    @Override
    public final ByteBuffer getOutput() {
        // After the base class has ended, the held bytes go out as one final buffer, and
        // pendingLength is cleared so isEnded can become true.
        if (super.isEnded() && this.pendingLength > 0) {
            int outSize = this.pendingLength;

            ByteBuffer output = this.replaceOutputBuffer(outSize);
            output.put(this.pending, 0, this.pendingLength);
            output.flip();

            this.pendingLength = 0;
        }

        return super.getOutput();
    }
}
