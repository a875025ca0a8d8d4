/*
 * Callback with no-op defaults for a byte-array result or a failure.
 */
package com.seldara.viitor.frame;

public interface ByteDataCallback {

	default void onData(final byte[] data) {}

	default void onError() {}


}
