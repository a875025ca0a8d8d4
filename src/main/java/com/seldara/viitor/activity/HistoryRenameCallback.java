package com.seldara.viitor.activity;

import app.ui.binding.SeekBarBinding;

import com.seldara.viitor.frame.EditTextDialog;

/** Shows the name just given to the record in the history detail screen's title bar. */
public final class HistoryRenameCallback implements EditTextDialog.EditResultListener {
    public final HistoryDetailActivity activity;

    public HistoryRenameCallback(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.seldara.viitor.frame.EditTextDialog.EditResultListener
    public final void onCancel() {
    }

    @Override // com.seldara.viitor.frame.EditTextDialog.EditResultListener
    public final void onResult(String text) {
        ((SeekBarBinding) activity.binding).header.textTitle.setText(text);
    }
}
