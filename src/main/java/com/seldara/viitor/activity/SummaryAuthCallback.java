/*
 * Auth callback that requests an AI summary from the floating subtitle activity. Choosing a
 * summary type marks the activity cancelled, raises stopRequested and requests a summary of the
 * stored items with the chosen prompt type, passing time as both bounds. Any step or success
 * lowers stopRequested again, and success also updates the duration. Cancelling shows the stored
 * tip.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.StepCallback;

import org.json.JSONArray;

import app.sheets.AuthFlow;

public final class SummaryAuthCallback implements AuthFlow.AuthCallback {
    public final FloatingSubActivity activity;
    public final long time;
    public final JSONArray items;
    public final String tipTitle;
    public final String tipMessage;

    public SummaryAuthCallback(FloatingSubActivity activity, long time, JSONArray items, String tipTitle, String tipMessage) {
        this.activity = activity;
        this.time = time;
        this.items = items;
        this.tipTitle = tipTitle;
        this.tipMessage = tipMessage;
    }

    @Override
    public void onSelected(BaseStruct.AiSummaryTypeItem selected) {
        activity.cancelled = true;
        activity.stopRequested.set(true);
        activity.rtvtUtils.requestAiSummary(time, time, items, selected.promptType, ApiConfig.FLOAT_SUB, new StepCallback() {
            @Override
            public void onStep(int step) {
                // stopRequested is lowered at the first step, before the request succeeds.
                activity.stopRequested.set(false);
            }

            @Override
            public void onSuccess() {
                activity.stopRequested.set(false);
                activity.updateDuration(time);
            }
        });
    }

    @Override
    public void onCancel() {
        activity.showTip(tipTitle, tipMessage);
    }
}
