/*
 * Callback with no-op defaults for an integer step and final success.
 */
package com.seldara.viitor.frame;

public interface StepCallback {

	default void onStep(int step) {}

	default void onSuccess() {}


}
