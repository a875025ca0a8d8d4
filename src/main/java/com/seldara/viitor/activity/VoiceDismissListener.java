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
        BannerOverlay overlay = activity.bannerOverlay;
        if (overlay != null) {
            overlay.dismiss();
        }
        // Runs for every dismissed sheet, before the summary check.
        activity.onSheetDismissed();
        // 仅当关闭的是当前摘要面板时清理摘要状态
        if (activity.summarySheet == bottomSheet) {
            activity.summarySheet = null;
            activity.summaryContent = null;
            activity.summaryText = null;
            activity.currentRecord.resetAiSummaryData();
            activity.summaryRequesting.set(false);
            activity.summaryVisible = false;
            activity.updateSummaryViews();
            // The flag is cleared before the prompt, so it shows once, after the summary state is
            // reset.
            if (activity.pendingPrompt) {
                activity.pendingPrompt = false;
                DialogUtils.showPendingDialog(activity.context);
            }
        }
    }
}
