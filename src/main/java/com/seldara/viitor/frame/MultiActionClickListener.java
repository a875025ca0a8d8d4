package com.seldara.viitor.frame;

import app.ui.binding.EditDialogBinding;
import app.runnables.ViewTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.seldara.viitor.utils.PopupAnchor;

import java.util.ArrayList;

/**
 * One listener class for two actions, chosen by action. Action 0 takes an EditTextDialog with an
 * Activity, 1 a PopupWindow with a PopupCallback; other values do nothing.
 * Wrong types fail with ClassCastException only when clicked.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;


    public MultiActionClickListener(Object object, int i, Object payload) {
        this.action = i;
        this.target = object;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            EditTextDialog editTextDialog = (EditTextDialog) this.target;
            EditDialogBinding editDialogBinding = editTextDialog.binding;
            // Emptying the field also runs the dialog's text watcher, which disables confirm and
            // shows the empty tip.
            editDialogBinding.nameEdit.setText("");
            editDialogBinding.clearLayout.setVisibility(View.GONE);
            editDialogBinding.nameEdit.post(new ViewTask(editTextDialog, 7, (Activity) this.payload));
        } else if (i == 1) {
            ((PopupWindow) this.target).dismiss();
            ((PopupAnchor.PopupCallback) this.payload).onDismiss();
        }
    }
}
