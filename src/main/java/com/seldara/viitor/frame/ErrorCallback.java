/*
 * Callback with a no-op default that takes an error code and reason.
 */
package com.seldara.viitor.frame;

public interface ErrorCallback {

	default void onError(int code, String reason) {}
}
