/*
 * Listener with no-op defaults for a show event and a hide event.
 */
package com.seldara.viitor.frame;

public interface LifecycleListener {

	default void onShow() {}

	default void onHide() {}

}
