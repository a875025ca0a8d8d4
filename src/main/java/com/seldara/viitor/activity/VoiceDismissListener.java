/*
 * When a voice-screen bottom sheet closes, hides the tip banner and floating view. If the closed
 * sheet is the current summary sheet, it also clears all summary state and may show a deferred
 * dialog.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.utils.DialogUtils;

public final class VoiceDismissListener implements DialogInterface.OnDismissListener {

        public final VoiceActivity activity;
    public final BottomSheetDialog bottomSheet;

    public VoiceDismissListener(VoiceActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        BannerOverlay overlay = activity.tipPanel;
        if (overlay != null) {
            overlay.hide();
        }
        activity.removeFloatingView();
        // 仅当关闭的是当前摘要面板时清理摘要状态
        if (activity.summarySheet == bottomSheet) {
            // The comparison is by identity, so a newer sheet opened before this one finished
            // dismissing keeps its state.
            activity.summarySheet = null;
            activity.summarySheetBinding = null;
            activity.aiSummary = null;
            activity.adapter.resetAiSummaryData();
            // The running flag is cleared together with the stored summary and binding, so no
            // state from the closed sheet remains.
            activity.summaryRunning.set(false);
            activity.summaryEmpty = false;
            activity.cancelPendingSummary();
            // A deferred prompt is shown once here, with its flag cleared first so it is not shown
            // again.
            if (activity.pendingPrompt) {
                activity.pendingPrompt = false;
                DialogUtils.showPendingDialog(activity.activity);
            }
        }
    }
}
