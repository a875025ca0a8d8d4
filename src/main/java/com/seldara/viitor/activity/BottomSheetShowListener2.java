/*
 * When the bottom sheet dialog is shown, makes its sheet container's background transparent and
 * expands the sheet fully, so the content's own background and full height are visible.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;

public final class BottomSheetShowListener2 implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;

    public BottomSheetShowListener2(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        int defaultIndex = VoiceActivity.DEFAULT_INDEX;
        View view = sheet.findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundResource(android.R.color.transparent);
            // State 3 is the library's expanded state, so the sheet opens at full height rather
            // than peeking.
            BottomSheetBehavior.from(view).setState(3);
        }
    }
}
