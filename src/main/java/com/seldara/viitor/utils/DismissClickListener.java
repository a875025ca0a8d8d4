package com.seldara.viitor.utils;

import android.content.DialogInterface;

/** Dialog button listener that dismisses the dialog on any click. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface d, int which) {
        // Every button dismisses the dialog the same way; which is not checked.
        d.dismiss();
    }
}
