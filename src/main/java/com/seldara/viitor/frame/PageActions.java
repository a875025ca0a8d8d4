package com.seldara.viitor.frame;

/**
 * Optional lifecycle hooks. Both default to doing nothing, so implementers override only what they
 * need.
 */
public interface PageActions {

    default void onStart() {
    }

    default void onStop() {
    }
}
