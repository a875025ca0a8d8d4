/*
 * Receives the home history list reply and moves each outcome to the UI thread: a request error
 * posts one task, a parsed list posts another that carries the list, and a parse failure posts a
 * third.
 */
package com.seldara.viitor.activity;

import java.util.ArrayList;

import com.seldara.viitor.frame.JsonCallback;

import app.runnables.ActionRunnable;
import app.dispatch3.SwitchTaskRunnable;
import app.dispatch3.TaskRunnableDispatcher;

import org.json.JSONObject;

public final class HomeListCallback implements JsonCallback {
    public final HomeNewActivity activity;

    public HomeListCallback(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        SwitchTaskRunnable errorTask = new SwitchTaskRunnable(5, this);
        activity.runOnUiThread(errorTask);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // Parsing runs on the callback's thread; any exception it throws goes to the fallback
            // task instead of reaching the caller.
            ArrayList historyList = activity.rtvtUtils.parseHistoryList(object);
            ActionRunnable successTask = new ActionRunnable(this, 5, historyList);
            activity.runOnUiThread(successTask);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            TaskRunnableDispatcher emptyTask = new TaskRunnableDispatcher(7, this);
            activity.runOnUiThread(emptyTask);
        }
    }
}
