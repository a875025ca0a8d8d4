/*
 * Handles the confirm click of the rename dialog. It reads the name field and rejects an empty
 * name with a toast. Otherwise it dismisses the dialog and saves the name under itemId through
 * RTVTUtils. It then either finishes the activity or reports the name to the callback.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * When this is true and the activity is non-null, a save finishes the activity and the
     * callback's onResult is not called.
     */
    public final boolean finishOnSave;
    public final long itemId;
    public final Dialog dialog;
    public final Activity activity;
    public final EditTextDialog.EditResultListener callback;
    public final EditTextDialog editor;


    public ConfirmClickListener(EditTextDialog editTextDialog, Activity activity, Dialog dialog, long itemId, boolean isEdit, EditTextDialog.EditResultListener editResultListener) {
        this.editor = editTextDialog;
        this.activity = activity;
        this.dialog = dialog;
        this.itemId = itemId;
        this.finishOnSave = isEdit;
        this.callback = editResultListener;
    }

    @Override
    public final void onClick(View view) {
        final EditTextDialog editTextDialog = this.editor;
        String string = editTextDialog.binding.nameEdit.getText().toString();
        boolean empty = string.isEmpty();
        Activity activity = this.activity;
        // On an empty name the dialog stays open, and nothing is saved or reported.
        if (empty) {
            RTVTUtils.INSTANCE.showToast(activity, activity.getString(R.string.nickname_empty), true);
            return;
        }
        DialogUtils.dismissDialog(this.activity, this.dialog);
        RTVTUtils utils = editTextDialog.utils;
        long id = this.itemId;
        // The name is saved before the branch below, so it is stored whether the activity finishes
        // or the callback runs.
        utils.saveName(id, string);
        if (this.activity != null && this.finishOnSave) {
            this.activity.finish();
            return;
        }
        if (this.callback != null) {
            this.callback.onResult(string);
        }
    }
}
