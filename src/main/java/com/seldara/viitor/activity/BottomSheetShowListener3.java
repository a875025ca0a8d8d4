/*
 * When the sheet appears, applies the shared bottom-sheet setup and, if the voice activity asks
 * for it, expands the sheet.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.utils.DialogUtils;

public final class BottomSheetShowListener3 implements DialogInterface.OnShowListener {

        public final VoiceActivity activity;
    public final BottomSheetDialog bottomSheet;

    public BottomSheetShowListener3(VoiceActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        DialogUtils.setupBottomSheet(bottomSheet);
        if (activity.expandSheetOnShow) {
            // State 3 is BottomSheetBehavior.STATE_EXPANDED; the change is posted to the root
            // view's queue so it runs after the current show pass.
            activity.binding.getRoot().post(() -> bottomSheet.getBehavior().setState(3));
        }
    }
}
