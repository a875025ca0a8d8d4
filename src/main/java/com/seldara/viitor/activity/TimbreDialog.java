/*
 * Holds final references to a VoiceActivity and a BottomSheetDialog; it defines no behavior of its
 * own.
 */
package com.seldara.viitor.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TimbreDialog {
    public final VoiceActivity activity;
    public final BottomSheetDialog dialog;

    public TimbreDialog(VoiceActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
