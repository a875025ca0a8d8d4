package com.seldara.viitor.utils;

import api.VoiceResponse;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;

/** Outcome of a relogin attempt: logs the result and resumes the pending request
 * on the activity. On failure the token error message is shown first. */
public final class ReloginCallback implements ErrorJsonCallback {
    public final RTVTUtils.ReloginRequest parent;
    public final BaseActivity activity;
    public final VoiceResponse pendingRequest;
    public final boolean forceRefresh;
    public final int reloginCount;

    /**
     * forceRefresh only matters on failure. On success the request always resumes with true.
     */
    public ReloginCallback(RTVTUtils.ReloginRequest ports, BaseActivity activity,
                    VoiceResponse pendingRequest, boolean useAsIsContainer, int reloginCount) {
        this.parent = ports;
        this.activity = activity;
        this.pendingRequest = pendingRequest;
        this.forceRefresh = useAsIsContainer;
        this.reloginCount = reloginCount;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        // reloginCount is used only in this log text.
        parent.rtvtUtils.logAgent.sendLog("reloginCompleted", parent.rtvtUtils.loginType.name(), 0, "reLogin ok reLoginCount:" + reloginCount);
        activity.resumeAfterRelogin(pendingRequest, true);
    }

    @Override
    public final void onFailure(int code, String msg) {
        parent.rtvtUtils.showMessage(activity, parent.rtvtUtils.tokenErrorMessage, true);
        // The logged code and message are the code and msg passed to this method.
        parent.rtvtUtils.logAgent.sendLog("reloginCompleted", parent.rtvtUtils.loginType.name(), code, "reLogin getRTVTToken error:" + msg);
        activity.resumeAfterRelogin(pendingRequest, forceRefresh);
    }
}
