/*
 * Handles the outcome of an AI summary request for a FloatingSubActivity. A success stores the
 * parsed summary and posts a UI update, but only if the summary sheet is showing and the data is
 * not empty. A failure with code 202 schedules a retry on the UI thread. Other failure codes stop
 * pending updates and report the error according to the code.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;

import app.dispatch3.TaskRunnableDispatcher;

import org.json.JSONObject;

public final class AiSummaryCallback2 implements ErrorJsonCallback {
    public final FloatingSubActivity activity;

    public AiSummaryCallback2(FloatingSubActivity activity, long requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    public final long requestId;

    @Override
    public void onFailure(int i, String str) {
        FloatingSubActivity activity = this.activity;
        // Code 202 retries instead of failing. The duration ticker is posted again after 10
        // seconds only when stats were already posted and a ticker exists.
        if (i == 202) {
            activity.runOnUiThread(new FloatingSubRetryTask(this, requestId));
            if (activity.statsPosted.get()) {
                Runnable durationTicker = activity.durationTicker;
                if (durationTicker != null) {
                    activity.statsHandler.postDelayed(durationTicker, 10000L);
                    return;
                }
                return;
            }
            return;
        }
        final int i2 = FloatingSubActivity.DEFAULT_INDEX;
        activity.clearPendingUpdates();
        // Codes 400 and 500 show the server message, and 204 ends silently. Any other code shows a
        // toast built from the code and the message, e.g. "checkAiSummaryResult error:401-denied".
        if (i == 400 || i == 500) {
            activity.showMessage(str);
        } else if (i != 204) {
            activity.rtvtUtils.showToast(activity.activity, "checkAiSummaryResult error:" + i + "-" + str, true);
        }
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        FloatingSubActivity activity = this.activity;
        // The loading flag is cleared and the summary stored before the sheet checks, so the data
        // is kept even when no sheet is open to show it.
        activity.summaryLoading = false;
        activity.aiSummary = BaseStruct.AiSummaryData.fromJson(jSONObject);
        activity.clearPendingUpdates();
        Dialog dialog = activity.summarySheet;
        if (dialog == null || activity.summaryBinding == null || !dialog.isShowing()) {
            return;
        }
        BaseStruct.AiSummaryData aiSummaryData = activity.aiSummary;
        if (aiSummaryData == null || aiSummaryData.isEmpty()) {
            return;
        }
        activity.runOnUiThread(new TaskRunnableDispatcher(5, activity));
    }
}
