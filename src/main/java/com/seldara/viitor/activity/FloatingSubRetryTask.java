/*
 * Shows the empty summary state for the given timestamp, but only if the summary binding and sheet
 * still exist and the sheet is still showing; otherwise it does nothing.
 */
package com.seldara.viitor.activity;

public final class FloatingSubRetryTask implements Runnable {
    public final AiSummaryCallback2 holder;
    public final long timestamp;

    public FloatingSubRetryTask(AiSummaryCallback2 holder, long timestamp) {
        this.holder = holder;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        FloatingSubActivity activity = holder.activity;
        if (activity.summaryBinding == null || activity.summarySheet == null || !activity.summarySheet.isShowing()) {
            return;
        }
        activity.showEmptySummary(activity.summaryBinding, timestamp);
    }
}
