/*
 * Global layout listener that calls the home activity's updateLayout on every layout pass of the
 * tree it is registered with.
 */
package com.seldara.viitor.activity;

import android.view.ViewTreeObserver;

public final class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeNewActivity activity;

    public HomeLayoutListener(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.updateLayout();
    }
}
