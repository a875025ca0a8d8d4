package com.seldara.viitor.activity;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;

/**
 * When the dialog shows, the sheet container gets a transparent background and opens fully
 * expanded.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shownDialog) {
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // If the container is not found, the dialog keeps its default background and state.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.C(bottomSheet);
            behavior.M(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
