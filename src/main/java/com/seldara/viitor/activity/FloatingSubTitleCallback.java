/*
 * Handles the reply to a title request made at requestTime. Either outcome clears the activity's
 * resetFlag, and a successful reply with a non-blank title saves it under that request time.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class FloatingSubTitleCallback implements JsonResponseListener {
    public final FloatingSubActivity activity;
    public final long requestTime;

    public FloatingSubTitleCallback(FloatingSubActivity activity, long requestTime) {
        this.activity = activity;
        this.requestTime = requestTime;
    }

    @Override
    public void onError2(int code, String msg) {
        activity.resetFlag.set(false);
    }

    @Override
    public void onSuccess(JSONObject jsonResponse) {
        activity.resetFlag.set(false);
        if (jsonResponse == null) {
            return;
        }
        // A missing title key gives an empty string, so no name is saved.
        String title = jsonResponse.optString("title", "").trim();
        if (!title.isEmpty()) {
            activity.rtvtUtils.saveName(requestTime, title);
        }
    }
}
