/*
 * Polls the server for an AI summary of a live voice transcription and routes the answer back into
 * LiveVoiceTranscriptionActivity. run() does nothing unless the activity's summaryScheduled flag
 * is set. Otherwise it calls RTVTUtils.checkAiSummaryResult with the source language code, the
 * stored delay and the live-transcription source key, and the reply comes back through an inner
 * SummaryCallback. A 202 reply refreshes the open summary sheet and re-posts the activity's
 * pendingTimeout runnable ten seconds later, so polling repeats while the flag stays set. A
 * success stores the parsed summary and fills the sheet if it is showing.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONObject;


public final class AiSummaryPollRunnable implements Runnable {
    public final LiveVoiceTranscriptionActivity activity;
    /**
     * Handed unchanged to checkAiSummaryResult, and on a 202 reply to
     * LiveVoiceSummaryRetryRunnable, which passes it on to bindSummaryPrompt.
     */
    public final long delayMs;

    public AiSummaryPollRunnable(LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity, long j) {
        this.activity = liveVoiceTranscriptionActivity;
        this.delayMs = j;
    }

    public final class SummaryCallback implements ErrorJsonCallback {
        /**
         * LiveVoiceSummaryRetryRunnable reads this field to get back to the outer poll and its
         * activity.
         */
        public final AiSummaryPollRunnable poll = AiSummaryPollRunnable.this;

        @Override
        public final void onError(int code, String message) {
            AiSummaryPollRunnable pollTask = AiSummaryPollRunnable.this;
            if (code == 202) {
                // Result not ready yet: refresh the sheet and poll again later.
                pollTask.activity.runOnUiThread(new LiveVoiceSummaryRetryRunnable(this, pollTask.delayMs));
                LiveVoiceTranscriptionActivity pendingActivity = pollTask.activity;
                // The repost happens only while summaryScheduled is set, and it posts the
                // activity's pendingTimeout rather than this instance; if that field is null, no
                // further poll is scheduled.
                if (pendingActivity.summaryScheduled.get()) {
                    AiSummaryPollRunnable nextPoll = pendingActivity.pendingTimeout;
                    if (nextPoll != null) {
                        pendingActivity.mainHandler.postDelayed(nextPoll, 10000L);
                    }
                }
                return;
            }
            LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = pollTask.activity;
            // Every code other than 202 runs runOnUiSafe first. Then 204 ends quietly, 400 and 500
            // show the server message, and any other code shows a toast with the code and the
            // message.
            liveVoiceTranscriptionActivity.runOnUiSafe();
            if (code != 204) {
                BaseActivity baseActivity = pollTask.activity;
                if (code == 400) {
                    baseActivity.showMessage(message);
                } else if (code == 500) {
                    baseActivity.showMessage(message);
                } else {
                    baseActivity.rtvtUtils.showToast(baseActivity.activity, "checkAiSummaryResult error:" + code + "-" + message, true);
                }
            }
        }

        @Override
        public final void onSuccess(JSONObject object) {
            AiSummaryPollRunnable pollTask = AiSummaryPollRunnable.this;
            LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = pollTask.activity;
            // Only the success path clears summarizing; the error paths leave it unchanged.
            liveVoiceTranscriptionActivity.summarizing.set(false);
            liveVoiceTranscriptionActivity.aiSummary = BaseStruct.AiSummaryData.fromJson(object);
            LiveVoiceTranscriptionActivity target = pollTask.activity;
            target.runOnUiSafe();
            Dialog summarySheet = target.summarySheet;
            // Content is pushed only when the sheet and its binding exist, the sheet is showing
            // and the parsed summary is non-empty; otherwise the data just waits in aiSummary.
            if (summarySheet != null && target.summarySheetBinding != null && summarySheet.isShowing()) {
                BaseStruct.AiSummaryData data = target.aiSummary;
                if (data != null && !data.isEmpty()) {
                    target.runOnUiThread(new LiveVoiceSummaryContentTask(target));
                }
            }
        }
    }

    @Override
    public final void run() {
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = this.activity;
        // Returning here is what ends the polling chain once summaryScheduled has been cleared.
        if (!liveVoiceTranscriptionActivity.summaryScheduled.get()) {
            return;
        }
        RTVTUtils rtvtUtils = liveVoiceTranscriptionActivity.rtvtUtils;
        String codeValue = liveVoiceTranscriptionActivity.sourceLanguage.codeValue;
        String voiceIndex = ApiConfig.LIVE_VOICE_TRANSCRIPTION;
        SummaryCallback callback = new SummaryCallback();
        rtvtUtils.checkAiSummaryResult(codeValue, this.delayMs, voiceIndex, callback);
    }
}
