/*
 * Completion callback that, on success, posts a SwitchRunnable with code 3 to the UI thread of the
 * HomeNewActivity it holds.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.CompletionCallback;
import app.dispatch3.SwitchRunnable;

public final class HomeSuccessCallback implements CompletionCallback {
    public final HomeNewActivity activity;

    public HomeSuccessCallback(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new SwitchRunnable(3,this));
    }
}
