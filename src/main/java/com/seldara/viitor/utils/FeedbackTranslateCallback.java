/*
 * Handles the OkHttp reply to a translation feedback request made through RTVTUtils. A network
 * failure retries through requestFeedbackTranslate with the same body and a raised retry count,
 * then logs a network error and notifies failure. A response counts as failed on a non-success
 * HTTP status, a nonzero JSON code, or any exception while reading or parsing; each case logs and
 * calls notifyFeedbackFailed. Otherwise a task is posted to the main thread.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.dispatch3.ActionTask;
import app.runnables.DispatchRunnable;

public final class FeedbackTranslateCallback implements Callback {
    public final RTVTUtils utils;
    public final int retryCount;
    public final HashMap body;

    public FeedbackTranslateCallback(RTVTUtils utils, int retryCount, HashMap body) {
        this.utils = utils;
        this.retryCount = retryCount;
        this.body = body;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Objects.toString(e);
        int nextRetry = this.retryCount + 1;
        RTVTUtils rtvt = this.utils;
        // A callback built with retryCount 0 gets nextRetry 1 on failure and retries. That retry's
        // callback gets 2 and stops, so at most two attempts are made.
        if (nextRetry < 2) {
            RTVTUtils instance = RTVTUtils.INSTANCE;
            rtvt.requestFeedbackTranslate(this.body, nextRetry);
        } else {
            // The same 999 code is logged when reading or parsing the response throws.
            rtvt.logAgent.reportNetworkError("requestFeedbackTranslateError", "translation_feedback", "https://feedback-api.example/service/translationfeedback", 999, "", e);
            RTVTUtils.notifyFeedbackFailed(rtvt);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        RTVTUtils rtvt = this.utils;
        int code = response.code();
        try {
            String responseBody = "";
            ResponseBody body = response.body();
            if (body != null) {
                // The body is read once into a string, which both the error log and the JSON
                // parser then use.
                responseBody = body.string();
            }
            if (!response.isSuccessful()) {
                rtvt.logAgent.sendLog("requestFeedbackTranslateError", "translation_feedback", code, responseBody);
                RTVTUtils.notifyFeedbackFailed(rtvt);
                return;
            }
            // An empty body becomes an empty object with no code field, which is handled as
            // success.
            JSONObject obj = responseBody.isEmpty() ? new JSONObject() : new JSONObject(responseBody);
            if (obj.has("code")) {
                int resCode = obj.optInt("code", -1);
                // The message falls back from msg to message to the raw body text.
                String msg = obj.optString("msg", obj.optString("message", responseBody));
                if (resCode == 0) {
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(7, this));
                } else {
                    rtvt.logAgent.sendLog("requestFeedbackTranslateError", "translation_feedback", resCode, msg);
                    RTVTUtils.notifyFeedbackFailed(rtvt);
                }
            } else {
                // A reply without a code field is not treated as failure and also posts a task to
                // the main thread.
                new Handler(Looper.getMainLooper()).post(new ActionTask(7, this));
            }
        } catch (Exception e) {
            e.getMessage();
            rtvt.logAgent.sendLog("requestFeedbackTranslateError", "translation_feedback", 999, String.valueOf(e.getMessage()));
            RTVTUtils.notifyFeedbackFailed(rtvt);
        }
    }
}
