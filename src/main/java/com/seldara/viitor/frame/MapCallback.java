/*
 * Callback with no-op defaults for map data or a coded error message.
 */
package com.seldara.viitor.frame;

import java.util.AbstractMap;

public interface MapCallback {

	default void onData(final AbstractMap data) {}

	default void onError(final int code, final String message) {}


}
