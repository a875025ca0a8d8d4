/*
 * Wraps an IllegalStateException raised during decoding as a decoder exception tied to the codec's
 * info.
 */
package app.tasks;

import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

public final class WrappedStateException extends MediaCodecDecoderException {
    public WrappedStateException(IllegalStateException illegalStateException, MediaCodecInfo codecInfo) {
        super(illegalStateException, codecInfo);
    }
}
