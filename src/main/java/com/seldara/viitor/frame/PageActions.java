package com.seldara.viitor.frame;

/**
 * Optional lifecycle hooks. All default to doing nothing, so implementers override only what they
 * need.
 */
public interface PageActions {

    default void onStart() {
    }

    default void onStop() {
    }

    /** The dialog's confirm action, run after ActionClickListener5 dismisses it. */
    default void onConfirm() {
    }
}
