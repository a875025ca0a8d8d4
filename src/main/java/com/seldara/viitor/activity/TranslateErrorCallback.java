/*
 * Progress callback used when a translation is restarted after a status change. On error it shows
 * the given message as a toast, stops and releases through appUtils, and posts DialogTask(5, this)
 * to the UI thread. On success it does nothing.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ProgressCallback;

import app.history.DialogTask;

public final class TranslateErrorCallback implements ProgressCallback {
    public final VoiceActivity activity;

    public TranslateErrorCallback(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int i, String s) {
        activity.rtvtUtils.showToast(activity.activity, s, true);
        activity.appUtils.stopAndRelease();
        activity.runOnUiThread(new DialogTask(5, this));
    }

    @Override
    public final void onSuccess() {
    }
}
