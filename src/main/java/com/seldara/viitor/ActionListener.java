package com.seldara.viitor;

/**
 * App-wide events MyApplication sends to the current BaseActivity. Every method has an empty
 * default, so a screen overrides only the events it cares about.
 */
public interface ActionListener {

    /** The last started activity stopped, so the whole app went to the background. */
    default void onBackgrounded() {}

    /** The first activity started again after the app was in the background. */
    default void onForegrounded() {}

    /** A headset was plugged in or removed and the speakerphone setting may have changed. */
    default void onAudioRouteChanged() {}
}
