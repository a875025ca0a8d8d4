package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Bottom sheet callback that hands the dialog to {@link DialogUtils#dismissDialog}
 * once the sheet is hidden. */
public final class SheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Dialog dialog;
    public final Activity activity;

    public SheetDismissCallback(Activity act, Dialog dialog) {
        this.dialog = dialog;
        this.activity = act;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View bsd1, int newState) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN.
        if (newState != 5) return;
        // Only hiding dismisses the dialog. Every other state change leaves it open.
        DialogUtils.dismissDialog(activity, dialog);
    }
}
