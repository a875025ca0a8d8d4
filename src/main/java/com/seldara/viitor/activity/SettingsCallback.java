/*
 * Receives an activity result for SettingsActivity. For any result code, it clears refreshPending
 * and then calls runOnUiSafe.
 */
package com.seldara.viitor.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SettingsCallback implements ActivityResultCallback<ActivityResult> {
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        SettingsActivity settingsActivity = this.activity;
        // refreshPending is cleared before runOnUiSafe runs, so that call sees it as false.
        settingsActivity.refreshPending = false;
        settingsActivity.runOnUiSafe();
        int resultCode = result.getResultCode();
    }
}
