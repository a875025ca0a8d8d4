/*
 * The cancel action of the rename dialog. It dismisses the dialog, finishes the activity when
 * finishOnCancel is set and the activity is non-null, and then calls the listener's onCancel.
 * Unlike confirm, onCancel still runs when the activity has been finished.
 */
package com.seldara.viitor.frame;

import android.app.Activity;
import android.app.Dialog;

import com.seldara.viitor.utils.DialogUtils;

public final class DismissDialogTask implements Runnable {

    public final boolean finishOnCancel;
    public final Dialog dialog;
    public final Activity activity;
    public final EditTextDialog.EditResultListener listener;

    public DismissDialogTask(Dialog dialog, Activity activity, boolean isEdit, EditTextDialog.EditResultListener editResultListener) {
        this.dialog = dialog;
        this.activity = activity;
        this.finishOnCancel = isEdit;
        this.listener = editResultListener;
    }

    @Override
    public final void run() {
        DialogUtils.dismissDialog(this.activity, this.dialog);
        if (this.activity != null && this.finishOnCancel) {
            this.activity.finish();
        }
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }
}
