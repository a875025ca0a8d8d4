/*
 * Final-field holder that wraps a SettingsActivity so it can be handed to a task runner.
 */
package com.seldara.viitor.activity;

public final class ActivityRef {
    public final SettingsActivity activity;

    public ActivityRef(SettingsActivity activity) {
        this.activity = activity;
    }
}
