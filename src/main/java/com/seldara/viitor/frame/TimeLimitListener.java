package com.seldara.viitor.frame;

/**
 * Told when a session has run for the longest time allowed in one go.
 */
public interface TimeLimitListener {

	void onTimeLimit();

}
