/*
 * When its dialog is shown, this restyles the Material bottom-sheet container. It replaces the
 * background resource, sets the height through the layout params, tells the behavior to skip the
 * collapsed state, and moves it to state 3.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog bottomSheet;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheet = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        boolean z = HomeNewActivity.languageSwitched;
        View bottomSheetView = this.bottomSheet.findViewById(R.id.design_bottom_sheet);
        // The container is found by the Material design_bottom_sheet id. If the lookup returns
        // null, the sheet keeps its default look and behavior.
        if (bottomSheetView != null) {
            bottomSheetView.setBackgroundResource(17170445);
            ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
            layoutParams.height = -2;
            // The params are reassigned through setLayoutParams so the changed height requests a
            // new layout; editing the object alone would not.
            bottomSheetView.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behavior.setSkipCollapsed(true);
            behavior.setState(3);
        }
    }
}
