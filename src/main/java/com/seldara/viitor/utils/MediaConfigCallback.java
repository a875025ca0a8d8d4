/*
 * Handles the media config response for the home page. A code other than 0, or a transport error,
 * is logged as requestMediaConfig_error and sent to the HomeListCallback's onError. On code 0 the
 * items are parsed, serialized with Gson into the media_config_items_cache preference, and the raw
 * response is passed to onSuccess.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.HomeListCallback;
import com.seldara.viitor.frame.JsonCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MediaConfigCallback implements JsonCallback {
    public final RTVTUtils utils;
    public final HomeListCallback callback;

    public MediaConfigCallback(RTVTUtils utils, HomeListCallback callback) {
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        this.utils.logAgent.sendLog("requestMediaConfig_error", "HomePage", errorCode, errorMessage);
        this.callback.onError(errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        HomeListCallback homeListCallback = this.callback;
        RTVTUtils utils = this.utils;
        try {
            // optInt with a default of -1 makes a missing or non-numeric code take the error path
            // instead of throwing.
            int code = response.optInt("code", -1);
            if (code != 0) {
                String msg = response.optString("message");
                utils.logAgent.sendLog("requestMediaConfig_error", "HomePage", code, msg);
                homeListCallback.onError(code, msg);
                return;
            }
            ArrayList itemList = utils.parseMediaConfigItems(response);
            // A failure while writing the cache is caught on its own, so onSuccess still runs;
            // commit writes synchronously, and a null JSON string is stored as "".
            try {
                PreferenceStore preferenceStore = utils.preferenceStore;
                String json = utils.gson.toJson(itemList);
                preferenceStore.prefsEditor.putString("media_config_items_cache", json == null ? "" : json).commit();
            } catch (Exception e) {
                e.getMessage();
            }
            homeListCallback.onSuccess(response);
        } catch (Exception e2) {
            // Exceptions from parsing, or thrown by onSuccess itself, end here and are reported
            // with code 995.
            utils.logAgent.sendLog("requestMediaConfig_error", "HomePage", 995, e2.getMessage());
            homeListCallback.onError(995, e2.getMessage());
        }
    }
}
