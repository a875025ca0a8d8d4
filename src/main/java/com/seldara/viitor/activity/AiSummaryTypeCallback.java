/*
 * Runs when the user picks an AI summary type for a record. It sends the summary request with the
 * chosen prompt type and sets the activity's summaryRunning flag while the request is out. On
 * success it asks the activity to load the summary for the same record id. Cancelling the picker
 * runs the supplied cancel action instead.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.StepCallback;
import com.seldara.viitor.utils.RTVTUtils;

import app.dispatch3.DispatchRunnable2;
import app.sheets.AuthFlow;

import org.json.JSONArray;

/**
 * AI 总结类型选择的回调
 */
public final class AiSummaryTypeCallback implements AuthFlow.AuthCallback {
    public final VoiceActivity activity;
    public final long recordId;
    public final JSONArray payload;
    public final DispatchRunnable2 cancelAction;

    public AiSummaryTypeCallback(VoiceActivity activity, long recordId, JSONArray payload, DispatchRunnable2 cancel) {
        this.activity = activity;
        this.recordId = recordId;
        this.payload = payload;
        this.cancelAction = cancel;
    }

    @Override
    public final void onSelected(BaseStruct.AiSummaryTypeItem item) {
        // The flag is raised before the request starts. Both onStep and onSuccess lower it again,
        // so a step report also ends the running state, not only success.
        activity.summaryRunning.set(true);
        RTVTUtils utils = activity.rtvtUtils;
        utils.requestAiSummary(
                recordId, recordId,
                payload,
                item.promptType,
                ApiConfig.VOICE_TRANSLATE, new StepCallback() {
                    @Override
                    public void onStep(int requestType) {
                        activity.summaryRunning.set(false);
                    }

                    @Override
                    public void onSuccess() {
                        activity.summaryRunning.set(false);
                        // The flag is cleared first, so requestSummary runs with summaryRunning
                        // already false and reuses the same record id that was sent with the
                        // request.
                        activity.requestSummary(recordId);
                    }
                }
        );
    }

    @Override
    public final void onCancel() {
        cancelAction.run();
    }
}
