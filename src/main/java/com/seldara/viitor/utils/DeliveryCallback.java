/*
 * Turns both outcomes of a JSON request into the same next step. Success and error each call
 * dispatch, which picks successTask when the RTVTUtils instance reports ready for its readyState
 * and failureTask otherwise. The chosen task is posted to the utils' work handler when one exists,
 * or runs at once on the calling thread.
 */
package com.seldara.viitor.utils;

import android.os.Handler;

import org.json.JSONObject;

import app.runnables.ViewTaskRunnable;
import app.sheets.DbWriteTask;
import com.seldara.viitor.frame.JsonCallback;

public final class DeliveryCallback implements JsonCallback {
    public final RTVTUtils utils;
    public final ViewTaskRunnable successTask;
    public final DbWriteTask failureTask;

    public DeliveryCallback(RTVTUtils utils, ViewTaskRunnable successTask, DbWriteTask failureTask) {
        this.utils = utils;
        this.successTask = successTask;
        this.failureTask = failureTask;
    }

    @Override
    public final void onError(int code, String message) {
        // The code and message are ignored; only readiness decides which task runs.
        dispatch();
    }

    public final void dispatch() {
        RTVTUtils rtvt = this.utils;
        Runnable task = rtvt.isReady(rtvt.readyState) ? this.successTask : this.failureTask;
        Handler handler = this.utils.workHandler;
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        dispatch();
    }
}
