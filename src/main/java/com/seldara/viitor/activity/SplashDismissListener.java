/*
 * Dialog dismiss listener for the splash page; dismissal triggers only a read of
 * SplashPageActivity.INITIAL_STATE.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

public final class SplashDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int initialState = SplashPageActivity.INITIAL_STATE;
    }
}
