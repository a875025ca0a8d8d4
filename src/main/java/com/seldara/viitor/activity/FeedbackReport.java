/*
 * Collects one feedback submission into a string-keyed map, mixing Build device fields, values
 * read from the FeedbackActivity and its util helper, the current network type and the device
 * language; the map itself is the whole report, with no other state.
 */
package com.seldara.viitor.activity;

import android.os.Build;

import app.appcontext.Logger;
import app.core.AppState;

import com.seldara.viitor.DeviceInfo;

import java.util.HashMap;

public final class FeedbackReport extends HashMap<String, Object> {

    public FeedbackReport(FeedbackActivity activity, String detail, String contact) {
        // Joined with hyphens in device, brand, model order, so three Build fields become one
        // string.
        put("device", Build.DEVICE + "-" + Build.BRAND + "-" + Build.MODEL);
        put("deviceId", activity.util.getDeviceId());
        put("network", Logger.getNetworkType(activity.sheetContext));
        put("detail", detail);
        put("contact", contact);
        put("function", activity.function);
        put("issue", activity.issue);
        put("images", activity.imageData);
        put("version", activity.util.getVersion());
        put("userId", activity.util.getUserId());
        put("logfile", activity.logLines);
        put("platform", "Android");
        put("pid", activity.util.appInfo.pid);
        put("devicelanguage", AppState.getDeviceLanguage());
        put("os", DeviceInfo.getOs(Build.BRAND));
    }
}
