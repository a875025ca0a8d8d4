/*
 * Holds one NewLoginActivity reference in a final field set at construction.
 */
package com.seldara.viitor.activity;

public final class ActivityHolder {
    public final NewLoginActivity activity;

    public ActivityHolder(NewLoginActivity activity) {
        this.activity = activity;
    }
}
