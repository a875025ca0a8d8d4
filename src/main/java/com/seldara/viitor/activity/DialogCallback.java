/*
 * Result listener for an edit-text dialog. A result and a cancel are handled the same way: the
 * cancel action runs unless keepOpen is set, and then the summary action runs. The edited text is
 * not read.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.EditTextDialog;

import app.dispatch3.DispatchRunnable2;

public final class DialogCallback implements EditTextDialog.EditResultListener {
    public final boolean keepOpen;
    public final DispatchRunnable2 cancelAction;
    public final VoiceSummaryRunnable summaryAction;

    public DialogCallback(boolean keepOpen, DispatchRunnable2 cancelAction, VoiceSummaryRunnable summaryAction) {
        this.keepOpen = keepOpen;
        this.cancelAction = cancelAction;
        this.summaryAction = summaryAction;
    }

    @Override
    public final void onResult(String newText) {
        if (!keepOpen) {
            cancelAction.run();
        }
        summaryAction.run();
    }

    @Override
    public final void onCancel() {
        if (!keepOpen) {
            cancelAction.run();
        }
        summaryAction.run();
    }
}
