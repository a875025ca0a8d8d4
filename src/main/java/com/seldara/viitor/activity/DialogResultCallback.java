/*
 * Treats an entered result and a cancel the same way and ignores the text: unless keepOpen is set,
 * the close task runs first, and then the done task always runs.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.EditTextDialog;

import app.dispatch3.ActionTask;

public final class DialogResultCallback implements EditTextDialog.EditResultListener {
    /**
     * When true, closeAction is never run on either outcome.
     */
    private final boolean keepOpen;
    private final ActionTask closeAction;
    private final LiveVoiceSummaryRunnable doneAction;

    public DialogResultCallback(boolean keepOpen, ActionTask closeAction, LiveVoiceSummaryRunnable doneAction) {
        this.keepOpen = keepOpen;
        this.closeAction = closeAction;
        this.doneAction = doneAction;
    }

    @Override
    public final void onResult(String input) {
        if (!keepOpen) {
            closeAction.run();
        }
        doneAction.run();
    }

    @Override
    public final void onCancel() {
        if (!keepOpen) {
            closeAction.run();
        }
        doneAction.run();
    }
}
