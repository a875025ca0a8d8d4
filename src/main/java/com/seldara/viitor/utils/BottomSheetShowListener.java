/*
 * Runs when a BottomSheetDialog is shown: it applies DialogUtils' shared bottom-sheet setup, then
 * gives the sheet container the bg_rounded_16 background.
 */
package com.seldara.viitor.utils;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog bottomSheet;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheet = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = this.bottomSheet;
        DialogUtils.setupBottomSheet(bottomSheetDialog);
        // The window and the design_bottom_sheet view are looked up at show time; if either is
        // null, only the background change is skipped.
        if (bottomSheetDialog.getWindow() != null) {
            View sheetView = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            if (sheetView != null) {
                sheetView.setBackgroundResource(R.drawable.bg_rounded_16);
            }
        }
    }
}
