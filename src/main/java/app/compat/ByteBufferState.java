package app.compat;

import java.nio.ByteBuffer;

/**
 * Mutable holder for a pair of byte buffers and their state.
 */
public final class ByteBufferState {
    /**
     * The fields are public and unsynchronized, so callers must coordinate any shared access.
     */
    public ByteBuffer header;
    public ByteBuffer data;
    public int size;
    public int position;
    public boolean complete;
    public ParcelAndViewHelper parcelHelper;
}
