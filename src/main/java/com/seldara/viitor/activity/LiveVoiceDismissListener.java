/*
 * Cleans up after a bottom sheet on the live transcription screen is dismissed. The bottom banner
 * and the floating view are always cleared. Summary state, adapter history, flags and the pending
 * timeout are reset only if the dismissed sheet is still the activity's summarySheet, so an older
 * sheet closing late cannot wipe a newer one. A deferred resume request then turns into a pending
 * dialog.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;

import org.json.JSONArray;

/** Clears the summary sheet state once the sheet is dismissed. */
public final class LiveVoiceDismissListener implements DialogInterface.OnDismissListener {

    public final LiveVoiceTranscriptionActivity activity;
    public final BottomSheetDialog dialog;

    public LiveVoiceDismissListener(LiveVoiceTranscriptionActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = LiveVoiceTranscriptionActivity.DEFAULT_INDEX;
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = activity;
        BannerOverlay bannerOverlay = liveVoiceTranscriptionActivity.bottomPanel;
        if (bannerOverlay != null) {
            bannerOverlay.hide();
        }
        liveVoiceTranscriptionActivity.removeFloatingView();
        BottomSheetDialog bottomSheetDialog = dialog;
        // This is an identity check (==): only the exact dialog this listener was attached to
        // counts.
        if (liveVoiceTranscriptionActivity.summarySheet == bottomSheetDialog) {
            liveVoiceTranscriptionActivity.summarySheet = null;
            liveVoiceTranscriptionActivity.summarySheetBinding = null;
            liveVoiceTranscriptionActivity.aiSummary = null;
            LiveTranscriptionAdapter liveTranscriptionAdapter = liveVoiceTranscriptionActivity.transcriptionAdapter;
            if (liveTranscriptionAdapter != null) {
                // A new empty JSONArray and a zero timestamp drop the history segments tied to the
                // closed summary.
                liveTranscriptionAdapter.historySegments = new JSONArray();
                liveTranscriptionAdapter.historyTimestamp = 0L;
            }
            liveVoiceTranscriptionActivity.summarizing.set(false);
            liveVoiceTranscriptionActivity.summaryUnavailable = false;
            long summaryTimestamp = liveVoiceTranscriptionActivity.summaryTimestamp;
            // Cancel when there is no summary request or its result is already stored.
            boolean cancelTimeout;
            // If a timestamp is set but there is no stored info, or the result is null or empty,
            // cancelTimeout stays false and the pending timeout keeps running.
            if (summaryTimestamp == 0L) {
                cancelTimeout = true;
            } else {
                BaseStruct.AiSummaryInfo info = liveVoiceTranscriptionActivity.rtvtUtils.getAiSummaryInfo(summaryTimestamp);
                String aiSummaryResult;
                cancelTimeout = info != null && (aiSummaryResult = info.aiSummaryResult) != null && !aiSummaryResult.isEmpty();
            }
            if (cancelTimeout) {
                liveVoiceTranscriptionActivity.cancelPendingTimeout();
            }
            // pendingResume is consumed here, so one request leads to one pending dialog even if
            // more sheets are dismissed later.
            if (liveVoiceTranscriptionActivity.pendingResume) {
                liveVoiceTranscriptionActivity.pendingResume = false;
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                BaseActivity baseActivity = liveVoiceTranscriptionActivity.activity;
                dialogUtils.getClass();
                DialogUtils.showPendingDialog(baseActivity);
            }
        }
    }
}
