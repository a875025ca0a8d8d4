package com.seldara.viitor.utils;

import android.app.Dialog;

import com.seldara.viitor.activity.BaseActivity;

/**
 * The VIP popup: the dialog, the screen it belongs to, and whether it still has to be shown when
 * that screen comes back to the front.
 */
public final class CheckableHolder {
    /** The popup now on screen or waiting to be shown; DialogDismissListener clears it. */
    public static CheckableHolder current;

    public BaseActivity activity;
    public Dialog dialog;
    /** Set while the owning screen is paused; BaseActivity.onResume shows the popup then. */
    public boolean pendingResume;
}
