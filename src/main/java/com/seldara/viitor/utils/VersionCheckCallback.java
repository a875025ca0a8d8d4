/*
 * Handles the result of the version check. An error schedules a new check through
 * RetryCheckRunnable with a higher count. A success reads this channel's entry and, when needed,
 * posts UpdateAlertRunnable to the UI thread. State is shared with RTVTUtils through
 * alertUpdateVersion, which both this class and the alert read and raise.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.JsonCallback;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import retry.RetryCheckRunnable;

/** Handles the version-check response. Failures are retried up to twice after
 * 3 seconds, then logged. On success the channel's version info decides whether
 * the update alert is shown. */
public final class VersionCheckCallback implements JsonCallback {
    public final RTVTUtils utils;
    public final int retryCount;
    public final BaseActivity baseActivity;
    public final Activity activity;

    public VersionCheckCallback(RTVTUtils utils, int retryCount, BaseActivity baseActivity, Activity activity) {
        this.utils = utils;
        this.retryCount = retryCount;
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        // Counts 0 and 1 become retries 1 and 2; at 2 the error is logged instead.
        if (retryCount < 2) {
            // When utils has no handler, a new main-looper handler is used, so the retry always
            // runs on the main thread.
            Handler h = utils.mainHandler != null ? utils.mainHandler : new Handler(Looper.getMainLooper());
            int retry = retryCount + 1;
            utils.logAgent.logDebug("checkVersionUpdate onError retry "
                    + retry + "/2: " + msg);
            h.postDelayed(
                    new RetryCheckRunnable(this, baseActivity, activity, retry),
                    3000L);
            return;
        }
        utils.logAgent.sendLog(
                "checkVersionUpdate",
                utils.channel.toLowerCase(java.util.Locale.US),
                code,
                msg);
    }

    @Override
    public final void onSuccess(JSONObject r) {
        Objects.toString(r);
        org.json.JSONObject channelListObj = r.optJSONObject("channels");
        if (channelListObj == null) {
            return;
        }
        // Locale.US keeps the lowercased key independent of the device locale.
        org.json.JSONObject channelInfo = channelListObj.optJSONObject(utils.channel.toLowerCase(java.util.Locale.US));
        if (channelInfo == null) return;
        String deprecatedVersion = channelInfo.optString("deprecatedVersion");
        String latestVersion = channelInfo.optString("latestVersion");
        org.json.JSONObject descriptionObj = channelInfo.optJSONObject("description");
        // A missing description gives empty texts rather than skipping the alert.
        String cnDesc = descriptionObj != null ? descriptionObj.optString("zh-CN") : "";
        String enDesc = descriptionObj != null ? descriptionObj.optString("en-US") : "";
        if (deprecatedVersion.isEmpty() || latestVersion.isEmpty()) {
            return;
        }
        int latestCode = RTVTUtils.parseVersionCode(utils, latestVersion);
        // Zero means no version has been stored yet. Seeding it with latestCode means a first
        // check shows the alert only when the update is mandatory.
        if (utils.alertUpdateVersion == 0) {
            utils.alertUpdateVersion = latestCode;
        }
        // The installed version is older than the deprecated one: the update is mandatory.
        boolean mandatory =
                RTVTUtils.parseVersionCode(utils, utils.getVersionName()) < RTVTUtils.parseVersionCode(utils, deprecatedVersion);
        if (mandatory || utils.alertUpdateVersion < latestCode) {
            // mandatory is passed as the alert's cancelable flag. The zh-CN text is passed as the
            // primary text and the en-US text as the fallback.
            activity.runOnUiThread(new UpdateAlertRunnable(this, baseActivity, cnDesc, enDesc, mandatory, latestCode));
        }
    }
}
