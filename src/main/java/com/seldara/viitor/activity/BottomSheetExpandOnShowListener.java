/*
 * Expands a bottom sheet dialog fully as soon as it is shown and makes the sheet container's
 * background transparent, so only the inflated content's own background is visible. Both mode
 * branches do exactly the same work; mode only selects which branch runs.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;

public final class BottomSheetExpandOnShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final BottomSheetDialog dialog;

    public BottomSheetExpandOnShowListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.mode = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog baseDialog = this.dialog;
        switch (this.mode) {
            case 0:
                // design_bottom_sheet is the Material container that wraps the dialog content; if
                // it is not found, the dialog keeps the library's default look and state.
                View viewFindViewById = baseDialog.findViewById(R.id.design_bottom_sheet);
                if (viewFindViewById != null) {
                    viewFindViewById.setBackgroundResource(android.R.color.transparent);
                    // State 3 is BottomSheetBehavior's expanded state, so the sheet opens at full
                    // height instead of its collapsed peek height.
                    BottomSheetBehavior.from(viewFindViewById).setState(3);
                    return;
                }
                return;
            default:
                View viewFindViewById2 = baseDialog.findViewById(R.id.design_bottom_sheet);
                if (viewFindViewById2 != null) {
                    viewFindViewById2.setBackgroundResource(android.R.color.transparent);
                    BottomSheetBehavior.from(viewFindViewById2).setState(3);
                    return;
                }
                return;
        }
    }
}
