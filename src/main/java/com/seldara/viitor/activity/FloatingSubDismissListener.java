/*
 * Runs when a bottom sheet on FloatingSubActivity is dismissed. For any sheet it hides the popup
 * controller and removes the popup view. Only when the dismissed sheet is the activity's current
 * summary sheet does it drop the summary sheet, binding and text, and reset the adapter's AI
 * summary data. In that case it also clears the stop request and loading flags, decides whether to
 * clear pending updates, and shows the pending dialog if dealFlag is set.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import com.seldara.viitor.adapter.FloatSubAdapter;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;

public final class FloatingSubDismissListener implements DialogInterface.OnDismissListener {
    public final FloatingSubActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public FloatingSubDismissListener(FloatingSubActivity activity,
            com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        int i = FloatingSubActivity.DEFAULT_INDEX;

        BannerOverlay controller = activity.popupController;
        if (controller != null) {
            controller.hide();
        }
        activity.removePopupView();

        // Compared by identity, so dismissing a sheet other than the stored summary sheet leaves
        // the summary state alone.
        if (activity.summarySheet == bottomSheet) {
            activity.summarySheet = null;
            activity.summaryBinding = null;
            activity.aiSummary = null;
            FloatSubAdapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.resetAiSummaryData();
            }

            activity.stopRequested.set(false);
            activity.summaryLoading = false;

            long lastDuration = activity.lastDuration;

            boolean noAiSum;
            // A zero lastDuration means there is no record to look up, so noAiSum stays false and
            // pending updates are cleared.
            if (lastDuration == 0L) {
                noAiSum = false;
            } else {
                BaseStruct.AiSummaryInfo info = activity.rtvtUtils.getAiSummaryInfo(lastDuration);
                String aiSummaryResult;
                // True only when info exists but its result is null or empty. For example, info
                // whose result is "" gives true and skips the clear, while a null info gives false
                // and clears.
                noAiSum = info != null && !((aiSummaryResult = info.aiSummaryResult) != null
                        && !aiSummaryResult.isEmpty());
            }

            // 无记录或已有纪要结果时才清空
            if (!noAiSum) {
                activity.clearPendingUpdates();
            }

            if (activity.dealFlag) {
                // Reset before showing, so the dialog is not shown again on a later dismiss.
                activity.dealFlag = false;
                DialogUtils.showPendingDialog(activity.activity);
            }
        }
    }
}
