/*
 * Single-method contract that takes a long time value on each update.
 */
package com.seldara.viitor.frame;

public interface TimeListener {

	void onTimeUpdate(long time);

}
