/*
 * A Media3 audio processor that turns 24-bit and 32-bit integer PCM, in little-endian or
 * big-endian order, into float samples written as raw 32-bit patterns. onConfigure accepts those
 * four encodings plus encoding 4 and rejects everything else. For encoding 4 it returns NOT_SET,
 * which leaves the processor inactive; for the others it reports encoding 4 as the output.
 * queueInput packs each input sample into the top bits of an int, passes it to putFloatSample, and
 * fills a new output buffer sized for the converted data.
 */
package app.runnables;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

public final class PcmFloatConverter extends BaseAudioProcessor {
    /**
     * floatToIntBits maps every NaN to this single pattern, so one integer comparison catches any
     * NaN.
     */
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    // Scales a 32-bit sample to a float and writes its bits; NaN is written as 0.
    public static void putFloatSample(int pcm32, ByteBuffer output) {
        // The product is computed in double and then narrowed to float.
        float v = (float) (pcm32 * 4.656612875245797e-10);
        int bits = Float.floatToIntBits(v);
        if (bits == NAN_BITS) {
            bits = Float.floatToIntBits(0.0f);
        }
        output.putInt(bits);
    }

    @Override
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat audioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = audioFormat.encoding;
        if (encoding != 21 && encoding != 1342177280 &&
                encoding != 22 && encoding != 1610612736 && encoding != 4) {
            throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
        } else {
            // Sample rate and channel count are kept; only the encoding changes.
            return encoding != 4 ? new AudioProcessor.AudioFormat(audioFormat.sampleRate, audioFormat.channelCount, 4) : AudioProcessor.AudioFormat.NOT_SET;
        }
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;

        ByteBuffer output;
        int encoding = this.inputAudioFormat.encoding;
        if (encoding != 21) {
            if (encoding != 22) {
                if (encoding == 1342177280) {
                    // 24-bit big-endian samples
                    output = this.replaceOutputBuffer(size / 3 * 4);
                    int i = position;
                    while (i < limit) {
                        // Byte i fills bits 24 to 31, i+1 bits 16 to 23, and i+2 bits 8 to 15,
                        // with the low byte left at zero. The 24-bit value thus keeps its sign as
                        // a full-width int.
                        int pcm32 = ((inputBuffer.get(i + 2) & 255) << 8) |
                                ((inputBuffer.get(i + 1) & 255) << 16) |
                                ((inputBuffer.get(i) & 255) << 24);
                        i += 3;
                        putFloatSample(pcm32, output);
                    }
                } else {
                    if (encoding != 1610612736) {
                        // Any encoding not handled by the branches above ends here.
                        throw new IllegalStateException();
                    }

                    // 32-bit big-endian samples
                    output = this.replaceOutputBuffer(size);
                    for (int i = position; i < limit; i += 4) {
                        // The byte at i is the most significant, so bytes 0x01 0x02 0x03 0x04 pack
                        // to 0x01020304.
                        int pcm32 = (inputBuffer.get(i + 3) & 255) |
                                ((inputBuffer.get(i + 2) & 255) << 8) |
                                ((inputBuffer.get(i + 1) & 255) << 16) |
                                ((inputBuffer.get(i) & 255) << 24);
                        putFloatSample(pcm32, output);
                    }
                }
            } else {
                // 32-bit little-endian samples
                output = this.replaceOutputBuffer(size);
                // The byte at i is the least significant, so bytes 0x01 0x02 0x03 0x04 pack to
                // 0x04030201.
                for (int i = position; i < limit; i += 4) {
                    int pcm32 = (inputBuffer.get(i) & 255) |
                            ((inputBuffer.get(i + 1) & 255) << 8) |
                            ((inputBuffer.get(i + 2) & 255) << 16) |
                            ((inputBuffer.get(i + 3) & 255) << 24);
                    putFloatSample(pcm32, output);
                }
            }
        } else {
            // Same 3-to-4 sizing as the big-endian 24-bit branch.
            output = this.replaceOutputBuffer(size / 3 * 4);
            int i = position;
            while (i < limit) {
                // 24-bit little-endian samples
                int first  = (inputBuffer.get(i)     & 255) << 8;
                int second = (inputBuffer.get(i + 1) & 255) << 16;
                int third  = (inputBuffer.get(i + 2) & 255) << 24;
                // Example: bytes 0x01 0x02 0x03 give first 0x00000100, second 0x00020000 and third
                // 0x03000000, so pcm32 is 0x03020100.
                int pcm32 = third | (second | first);

                i += 3;
                putFloatSample(pcm32, output);
            }
        }

        // Marks the whole input as consumed, then flips the output so a reader starts at position
        // zero.
        inputBuffer.position(inputBuffer.limit());
        output.flip();
    }
}
