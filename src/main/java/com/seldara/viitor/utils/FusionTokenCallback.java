/*
 * ProgressCallback for a fusion token request. On success it starts AliFusionTask with the
 * activity and the ActivityHolder. On error it posts a ScreenTaskRunnable to the UI thread and
 * shows the message as a toast.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ActivityHolder;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.ProgressCallback;

import app.dispatch3.ScreenTaskRunnable;

public final class FusionTokenCallback implements ProgressCallback {
    public final ActivityHolder loginEntry;
    public final BaseActivity activity;
    public final RTVTUtils utils;

    public FusionTokenCallback(RTVTUtils utils, ActivityHolder activityHolder, BaseActivity activity) {
        this.utils = utils;
        this.loginEntry = activityHolder;
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        ActivityHolder activityHolder = this.loginEntry;
        // The runnable is built with 3 and the holder, and it runs on the holder's activity, not
        // on this.activity.
        activityHolder.activity.runOnUiThread(new ScreenTaskRunnable(3, activityHolder));
        // The toast text is "getFusionToken error:" followed by the message.
        this.utils.showToast(this.activity, "getFusionToken error:" + message, true);
    }

    @Override
    public final void onSuccess() {
        AliFusionTask.INSTANCE.start(this.activity, this.loginEntry);
    }
}
