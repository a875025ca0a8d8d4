/*
 * Receives the outcome of an EditTextDialog on the transcription history detail screen. A
 * confirmed edit writes the returned text straight into the exoTitle view of the activity's
 * binding; cancelling leaves the title unchanged.
 */
package com.seldara.viitor.activity;

import app.ui.binding.TranscriptionHistoryDetailBinding;

import com.seldara.viitor.frame.EditTextDialog;

public final class DetailTextCallback implements EditTextDialog.EditResultListener {
    public final TranscriptionHistoryDetailActivity activity;

    public DetailTextCallback(TranscriptionHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.seldara.viitor.frame.EditTextDialog.EditResultListener
    public final void onCancel() {
    }

    @Override // com.seldara.viitor.frame.EditTextDialog.EditResultListener
    public final void onResult(String text) {
        ((TranscriptionHistoryDetailBinding) activity.binding).exoTitle.setText(text);
    }
}
