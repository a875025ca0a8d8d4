package app.tasks;

import codec.CodecException;
import codec.CodecInfo;

/**
 * Carries an IllegalStateException as a CodecException, keeping the codec info with the cause.
 */
public final class WrappedStateException extends CodecException {
    public WrappedStateException(IllegalStateException illegalStateException, CodecInfo codecInfo) {
        super(illegalStateException, codecInfo);
    }
}
