/*
 * Button click listener that closes the given dialog through DialogUtils.dismissDialog, passing
 * the owning transcription activity along with it.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;

public final class DialogDismissClickListener2 implements View.OnClickListener {

        public final LiveVoiceTranscriptionActivity activity;

        public final Dialog dialog;

    public DialogDismissClickListener2(LiveVoiceTranscriptionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View btn) {
        DialogUtils.dismissDialog(activity, dialog);
    }
}
