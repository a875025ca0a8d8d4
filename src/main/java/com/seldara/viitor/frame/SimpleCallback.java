/*
 * Callback with no-op defaults for success or a coded error message.
 */
package com.seldara.viitor.frame;

public interface SimpleCallback {

	default void onError(int code, String message) {}

	default void onSuccess() {}

}
