/*
 * Starts the AI summary check for one voice record, unless the activity's resultPosting flag is
 * off when the task runs.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;

public final class VoiceRecordTask implements Runnable {
    public final VoiceActivity activity;
    public final long recordId;

    public VoiceRecordTask(VoiceActivity activity, long recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public final void run() {
        VoiceActivity activity = this.activity;
        if (!activity.resultPosting.get()) {
            return;
        }
        // The source language is read when the task runs, and the callback is tied to the same
        // activity and record.
        activity.rtvtUtils.checkAiSummaryResult(activity.sourceLang.codeValue, recordId, ApiConfig.VOICE_TRANSLATE, new AiSummaryCallback(activity, recordId));
    }
}
