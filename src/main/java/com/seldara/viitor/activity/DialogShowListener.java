/*
 * When the bottom sheet is shown, it is first styled through DialogUtils. After that, it only
 * continues if the activity's cancelled flag is set. In that case it clears the flag, reads the
 * current source and destination language codes, and posts a DialogDecorUpdateTask to the
 * activity's root view with the sheet and those codes.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import databinding.FloatingSubBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final FloatingSubActivity activity;

    public final BottomSheetDialog bottomSheet;
    public DialogShowListener(FloatingSubActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int index = FloatingSubActivity.DEFAULT_INDEX;
        FloatingSubActivity activity = this.activity;
        BottomSheetDialog bottomSheet = this.bottomSheet;
        DialogUtils.setupBottomSheet(bottomSheet);
        // The flag is reset before anything is posted. A later show therefore skips the decor
        // update unless something sets cancelled to true again.
        if (!activity.cancelled) {
            return;
        }
        activity.cancelled = false;
        // A null floatingInfo gives empty strings for both languages instead of failing, so the
        // posted task always receives non-null codes.
        BaseStruct.FloatingInfoNew fin = activity.floatingInfo;
        String srcLang = fin != null ? fin.srcLang : "";
        String dstLang = fin != null ? fin.dstLang : "";

        ((FloatingSubBinding) activity.binding).root.post(new DialogDecorUpdateTask(activity, bottomSheet, srcLang, dstLang));
    }
}
