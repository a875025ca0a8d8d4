/*
 * Click listener whose onClick only reads SettingsActivity's static DEFAULT_VALUE9 into a local
 * variable.
 */
package com.seldara.viitor.activity;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = SettingsActivity.DEFAULT_VALUE9;
    }
}
