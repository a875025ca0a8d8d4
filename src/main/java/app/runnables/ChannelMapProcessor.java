/*
 * Remaps the channels of interleaved 16-bit samples: each output frame holds the input channels
 * the map lists, in map order, so channels can be reordered, dropped or repeated. h checks
 * pendingMap against the input format, i then makes it channelMap, b applies channelMap to each
 * buffer, and k clears both maps.
 */
package app.runnables;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

/** 音频声道映射处理器 */
public final class ChannelMapProcessor extends s2.c_2 {
    /**
     * Map used by b; in the shown code it is written only by i and k, so it stays null until i
     * runs.
     */
    public int[] channelMap;

    /**
     * Requested map, checked by h; when it is null, h returns e.
     */
    public int[] pendingMap;

    @Override
    public final void b(ByteBuffer buffer) {
        int[] outputChannels = this.channelMap;
        Objects.requireNonNull(outputChannels);
        int position = buffer.position();
        int limit = buffer.limit();
        int inputSize = limit - position;
        int frameCount = inputSize / b.d;
        ByteBuffer output = this.l(frameCount * this.c.d);

        for (int framePosition = position; framePosition < limit; framePosition += b.d) {
            for (int channel : outputChannels) {
                // Channel n of a frame starts 2*n bytes in because each sample is read as a
                // two-byte short; map {1,0} turns a frame L,R into R,L.
                output.putShort(buffer.getShort(framePosition + 2 * channel));
            }
        }

        ((Buffer) buffer).position(limit);
        ((Buffer) output).flip();
    }

    @Override
    public final s2.b_2.a_2 h(s2.b_2.a_2 inputAudioFormat) throws s2.b_2.b_3 {
        int[] outputChannels = this.pendingMap;
        if (outputChannels == null) {
            return s2.b_2.a_2.e;
        } else {
            int encoding = inputAudioFormat.c;
            if (encoding != 2) {
                throw new s2.b_2.b_3(inputAudioFormat);
            } else {
                int channelCount = inputAudioFormat.b;
                boolean active;
                if (outputChannels.length != channelCount) {
                    active = true;
                } else {
                    active = false;
                }

                for (int index = 0; index < outputChannels.length; ++index) {
                    int channel = outputChannels[index];
                    // Each entry must name an existing input channel; map {2} on two channels
                    // throws.
                    if (channel >= channelCount) {
                        throw new s2.b_2.b_3(inputAudioFormat);
                    }

                    // An entry that points anywhere but its own slot makes the map active; map
                    // {0,1} on two channels stays inactive, and h returns e.
                    active = active | channel != index;
                }

                return active ? new s2.b_2.a_2(inputAudioFormat.a, outputChannels.length, 2) : s2.b_2.a_2.e;
            }
        }
    }

    @Override
    public final void i() {
        this.channelMap = this.pendingMap;
    }

    @Override
    public final void k() {
        this.channelMap = null;
        this.pendingMap = null;
    }
}
