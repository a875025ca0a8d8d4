/*
 * Handles the share-PDF option in a bottom sheet: it closes the sheet if still showing, logs the
 * page event, then asks RTVTUtils to share the PDF for itemId from the activity's current
 * activity. Failures are reported through ErrorMessageCallback.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SharePdfClickListener2 implements View.OnClickListener {
    public final FloatingSubActivity activity;
    public final BottomSheetDialog dialog;
    public final long itemId;

    public SharePdfClickListener2(FloatingSubActivity floatingSubActivity, BottomSheetDialog bottomSheetDialog, long j) {
        this.activity = floatingSubActivity;
        this.dialog = bottomSheetDialog;
        this.itemId = j;
    }

    @Override
    public final void onClick(View view) {
        int i = FloatingSubActivity.DEFAULT_INDEX;
        FloatingSubActivity floatingSubActivity = this.activity;
        floatingSubActivity.getClass();
        BottomSheetDialog bottomSheetDialog = this.dialog;
        // Dismissal depends on the sheet state, but logging and sharing run in either case.
        if (bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        floatingSubActivity.logPageEvent("dialog_share_pdf");
        floatingSubActivity.rtvtUtils.sharePdf(floatingSubActivity.currentActivity, this.itemId, new ErrorMessageCallback(floatingSubActivity));
    }
}
