package com.seldara.viitor.activity;

import result.ResultCallback;
import result.ResultPayload;

/**
 * Runs when a launched activity returns a result. It clears refreshPending before refreshing, and
 * the refresh happens whatever the result code is.
 */
public final class SettingsCallback implements ResultCallback {
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object activityResult) {
        ResultPayload result = (ResultPayload) activityResult;
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.refreshPending = false;
        settingsActivity.refreshViews();
        int resultCode = result.code;
    }
}
