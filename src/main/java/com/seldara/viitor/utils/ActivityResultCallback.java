/*
 * Passes the outcome of a JSON request to the activity's UI thread. On success it posts an
 * ActivityAliveRunnable carrying the activity, utils and purchase task. On error it posts a
 * different runnable built from the activity, utils, the error text and the value 3.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class ActivityResultCallback implements JsonResponseListener {

    public final BaseActivity activity;
    public final RTVTUtils utils;
    public final PurchaseFlowTask callback;

    public ActivityResultCallback(
        BaseActivity activity,
        RTVTUtils utils,
        PurchaseFlowTask callback) {
        this.activity = activity;
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject rj) {
        activity.runOnUiThread(
            new ActivityAliveRunnable(activity, utils, callback));
    }

    @Override
    public void onError2(int code, String e) {
        // The error code is not passed on; only the message string reaches the posted runnable.
        activity.runOnUiThread(
            new com.facebook.appevents.iap.b_2(activity, utils, e, 3));
    }
}
