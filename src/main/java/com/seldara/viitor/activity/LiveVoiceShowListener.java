/*
 * Runs when the summary bottom sheet appears. It applies DialogUtils.setupBottomSheet to that
 * dialog and, only when stopRequested is set, posts a SwitchTask with code 2 and the dialog to the
 * root view.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import app.ui.binding.ActivityBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.utils.DialogUtils;
import app.tasks.SwitchTask;

/** Sets up the summary sheet once it is shown and posts the pending sheet task. */
public final class LiveVoiceShowListener implements DialogInterface.OnShowListener {

    public final LiveVoiceTranscriptionActivity activity;
    public final BottomSheetDialog dialog;

    public LiveVoiceShowListener(LiveVoiceTranscriptionActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = LiveVoiceTranscriptionActivity.DEFAULT_INDEX;
        LiveVoiceTranscriptionActivity activity = this.activity;
        activity.getClass();
        BottomSheetDialog dialog = this.dialog;
        DialogUtils.setupBottomSheet(dialog);
        // Posting to the root view delays the task until after this show callback returns, so it
        // runs after setupBottomSheet has been applied.
        if (activity.stopRequested) {
            ((ActivityBinding) activity.binding).root.post(new SwitchTask(activity, 2, dialog));
        }
    }
}
