/*
 * Shows or dismisses the one shared LoadingDialog held in LoadingDialog.current, creating it for
 * the given activity first if none exists. Because it is a Runnable it can be posted to run later,
 * and both branches reuse an existing dialog instead of making a new one.
 */
package com.seldara.viitor.utils;

import android.app.Activity;

import app.sheets.LoadingDialog;

public final class LoadingDialogTask implements Runnable {
    public final boolean show;
    public final Activity activity;

    public LoadingDialogTask(Activity activity, boolean show) {
        this.show = show;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.show) {
            if (LoadingDialog.current == null) {
                LoadingDialog.current = new LoadingDialog(this.activity);
            }
            LoadingDialog.current.show();
            return;
        }
        if (LoadingDialog.current == null) {
            LoadingDialog.current = new LoadingDialog(this.activity);
        }
        LoadingDialog.current.dismiss();
    }
}
