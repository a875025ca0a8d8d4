/*
 * Handles the JSON response of a home screen request: both outcomes first call runOnUiSafe; an
 * error then resets the last message time and shows the code and message joined by a dash, and
 * success posts a DialogTask of kind 4 to the UI thread.
 */
package com.seldara.viitor.activity;

import org.json.JSONObject;

import app.history.DialogTask;
import com.seldara.viitor.frame.JsonResponseListener;

public final class HomeNewCallback implements JsonResponseListener {

    public final HomeNewActivity activity;

    public HomeNewCallback(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError(int code, String message) {
        HomeNewActivity homeNewActivity = this.activity;
        homeNewActivity.lastMessageTime = 0L;
        homeNewActivity.runOnUiSafe();
        // Example: code 500 with message timeout is shown as 500-timeout.
        homeNewActivity.showMessage(code + "-" + message);
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject jSONObject) {
        HomeNewActivity homeNewActivity = this.activity;
        homeNewActivity.runOnUiSafe();
        homeNewActivity.runOnUiThread(new DialogTask(4, this));
    }
}
