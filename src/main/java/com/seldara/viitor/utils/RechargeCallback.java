/*
 * Routes a JSON request's outcome. Success ignores the response and runs successTask. Failure
 * first calls RTVTUtils.onStartFailed for audioFrom, then passes code and message to
 * progressCallback.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.frame.ProgressCallback;

import org.json.JSONObject;

public final class RechargeCallback implements ErrorJsonCallback {
    public final RTVTUtils rtvtUtils;

    public final BaseStruct.AudioFrom audioFrom;

    public final ProgressCallback progressCallback;

    public final Runnable successTask;

    public RechargeCallback(RTVTUtils rtvtUtils, BaseStruct.AudioFrom audioFrom, ProgressCallback progressCallback, Runnable successTask) {
        this.rtvtUtils = rtvtUtils;
        this.audioFrom = audioFrom;
        this.progressCallback = progressCallback;
        this.successTask = successTask;
    }

    @Override // com.seldara.viitor.frame.ErrorJsonCallback
    public final void onFailure(int code, String message) {
        this.rtvtUtils.onStartFailed(this.audioFrom);
        this.progressCallback.onError(code, message);
    }

    @Override // com.seldara.viitor.frame.ErrorJsonCallback
    public final void onSuccess(JSONObject jsonObject) {
        this.successTask.run();
    }
}
