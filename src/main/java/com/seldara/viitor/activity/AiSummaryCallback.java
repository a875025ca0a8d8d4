/*
 * Handles the reply to an AI summary poll, identified by requestId, on behalf of a VoiceActivity.
 * A failure with status 202 keeps the poll going. Any other failure cancels the pending summary
 * and may show an error. A success stores the parsed summary and cancels the pending summary; when
 * the summary sheet is showing and the summary has content, it also dispatches a UI task to the
 * activity.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;

import app.dispatch3.TaskRunnableDispatcher;
import app.runnables.TimedTask;

import org.json.JSONObject;

public final class AiSummaryCallback implements ErrorJsonCallback {
    public final VoiceActivity activity;
    public final long requestId;

    public AiSummaryCallback(VoiceActivity activity, long requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override // com.seldara.viitor.frame.ErrorJsonCallback
    public final void onFailure(int statusCode, String error) {
        // 202 keeps the poll alive: it schedules TimedTask and, while resultPosting is set,
        // re-posts the timeout task 10 s later.
        if (statusCode == 202) {
            activity.runOnUiThread(new TimedTask(this, this.requestId, 2));
            if (activity.resultPosting.get()) {
                VoiceRecordTask timeoutTask = activity.pendingTimeout;
                if (timeoutTask != null) {
                    activity.mainHandler.postDelayed(timeoutTask, 10000L);
                    return;
                }
                return;
            }
            return;
        }
        // Every status other than 202 ends the poll before any error is reported; 204 ends it
        // without a message.
        activity.cancelPendingSummary();
        if (statusCode == 400 || statusCode == 500) {
            activity.showMessage(error);
        } else if (statusCode != 204) {
            activity.rtvtUtils.showToast(activity.activity, "checkAiSummaryResult error:" + statusCode + "-" + error, true);
        }
    }

    @Override // com.seldara.viitor.frame.ErrorJsonCallback
    public final void onSuccess(JSONObject responseJson) {
        // Clears the running flag and replaces aiSummary before the sheet check, so the result is
        // kept even when the sheet is hidden or absent.
        activity.summaryRunning.set(false);
        activity.aiSummary = BaseStruct.AiSummaryData.fromJson(responseJson);
        activity.cancelPendingSummary();
        if (activity.summarySheet != null && activity.summarySheetBinding != null && activity.summarySheet.isShowing()) {
            BaseStruct.AiSummaryData summary = activity.aiSummary;
            if (summary != null && !summary.isEmpty()) {
                VoiceActivity voiceActivity = activity;
                voiceActivity.runOnUiThread(new TaskRunnableDispatcher(10, voiceActivity));
            }
        }
    }
}
