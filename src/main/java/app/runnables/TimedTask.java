/*
 * Runnable that uses its time value in one of two UI actions chosen by kind: kind 1 shows a timed
 * loading dialog on a BaseActivity, and any kind other than 0 and 1 shows the no-summary state in
 * a VoiceActivity's open summary sheet. Kind 0 returns at once.
 */
package app.runnables;

import android.app.Dialog;

import com.seldara.viitor.activity.AiSummaryCallback;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.utils.LoadingDialogHelper;

public final class TimedTask implements Runnable {

    public final int kind;
    public final Object target;
    public final long time;

    public TimedTask(Object target, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        long time = this.time;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                return;
            case 1:
                int defaultValue = BaseActivity.DEFAULT_VALUE;
                BaseActivity baseActivity = (BaseActivity) target;
                baseActivity.runOnUiSafe();
                // The dialog from showTimedDialog, built with an empty message and this time, is
                // stored in loadingDialog and replaces any earlier reference there.
                baseActivity.loadingDialog = LoadingDialogHelper.getInstance().showTimedDialog(baseActivity, "", time);
                return;
            default:
                VoiceActivity activity2 = ((AiSummaryCallback) target).activity;

                // Both the sheet binding and a showing sheet are required; when the sheet is null
                // or dismissed, showNoSummary is skipped.
                if (activity2.summarySheetBinding != null) {
                    Dialog summarySheet = activity2.summarySheet;
                    if (summarySheet != null && summarySheet.isShowing()) {
                        activity2.showNoSummary(activity2.summarySheetBinding, time);
                    }
                }
                return;
        }
    }
}
