/*
 * Callback with no-op defaults for success or a failure without details.
 */
package com.seldara.viitor.frame;

public interface CompletionCallback {

	default void onError() {}

	default void onSuccess() {}
}
