/*
 * Response listener that restarts the home screen's polling after a successful request; errors are
 * ignored.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class HomeRefreshCallback implements JsonResponseListener {
    public final BaseActivity target;

    public HomeRefreshCallback(BaseActivity baseActivity2) {
        this.target = baseActivity2;
    }

    @Override
    public void onError2(int i, String str) {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
        // Removing the pending poll and bumping pollToken makes any DelayedTickRunnable from the
        // old round skip rescheduling, so only one polling chain continues.
        homeNewActivity.handler.removeCallbacks(homeNewActivity.pollRunnable);
        homeNewActivity.pollToken++;
        homeNewActivity.pollCount = 0;
        // The new round starts with pollCount 0, and its first poll is posted without delay.
        homeNewActivity.handler.post(homeNewActivity.pollRunnable);
    }
}
