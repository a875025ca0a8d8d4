/*
 * Handles a share-as-PDF tap on the live transcription sheet. It closes the sheet if it is still
 * open and records a dialog_share_pdf event. It then starts PDF sharing for historyId, with errors
 * routed to a LiveVoiceErrorCallback.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Dismisses the sheet and asks RTVTUtils to create/share the transcript PDF. */
public final class LiveVoiceSharePdfListener implements View.OnClickListener {

    public final LiveVoiceTranscriptionActivity activity;
    public final BottomSheetDialog dialog;
    public final long historyId;

    public LiveVoiceSharePdfListener(LiveVoiceTranscriptionActivity activity, BottomSheetDialog bottomSheetDialog, long historyId) {
        this.activity = activity;
        this.dialog = bottomSheetDialog;
        this.historyId = historyId;
    }

    @Override
    public final void onClick(View view) {
        int i = LiveVoiceTranscriptionActivity.DEFAULT_INDEX;
        LiveVoiceTranscriptionActivity activity = this.activity;
        activity.getClass();
        BottomSheetDialog dialog = this.dialog;
        // dismiss runs only while the sheet is showing; the event and the share still go ahead if
        // the sheet was already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.trackEvent("dialog_share_pdf");
        activity.rtvtUtils.sharePdf(activity.currentActivity, historyId, new LiveVoiceErrorCallback(activity));
    }
}
