/*
 * Closes a bottom sheet on click. Both branches dismiss the same dialog, so the result does not
 * depend on mode.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Closes a bottom sheet dialog from a single button action. */
public final class DialogDismissListener implements View.OnClickListener {

    public final int mode;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog, int mode) {
        this.mode = mode;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        // Any mode value is valid: 0 and every other value both end in dismiss.
        switch (this.mode) {
            case 0:
                int i = LiveVoiceTranscriptionActivity.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;
            default:
                int j = VoiceActivity.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;
        }
    }
}
