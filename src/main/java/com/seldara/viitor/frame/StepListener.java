/*
 * Listener with no-op defaults for a start event and integer step updates.
 */
package com.seldara.viitor.frame;

public interface StepListener {

	default void onStart() {}

	default void onStep(int step) {}


}
