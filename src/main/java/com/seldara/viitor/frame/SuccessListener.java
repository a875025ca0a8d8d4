/*
 * Listener with a no-op default for a success event without details.
 */
package com.seldara.viitor.frame;

public interface SuccessListener {

	default void onSuccess() {}

}
