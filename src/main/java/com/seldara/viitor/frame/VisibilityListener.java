package com.seldara.viitor.frame;

/**
 * onShow and onHide default to no-ops, the same shape as LifecycleListener.
 */
public interface VisibilityListener {

	default void onShow() {}

	default void onHide() {}

	/** No popup was due, so the action it guards goes ahead. */
	default void onSkip() {}
}
