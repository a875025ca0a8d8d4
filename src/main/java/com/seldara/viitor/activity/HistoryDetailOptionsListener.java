/*
 * Handles the three entries of a history record's action sheet: rename through a text edit dialog,
 * delete after a confirmation message, and open a share sheet.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.content.Context;

import java.io.File;

import app.dispatch3.DispatchRunnable3;
import app.sheets.ActionSheetDialogs;
import app.sheets.DialogHelper;

import com.seldara.viitor.frame.EditTextDialog;

public final class HistoryDetailOptionsListener implements ActionSheetDialogs.SheetActionListener {

        public final HistoryDetailActivity activity;

    public HistoryDetailOptionsListener(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        new EditTextDialog(activity.activity, activity.markId, false, new HistoryRenameCallback(activity));
    }

    @Override
    public void onSecondAction() {
        Context context = activity;
        DispatchRunnable3 confirmAction = new DispatchRunnable3(7, context);
        // Nothing is deleted here; deletion is left to confirmAction, which is handed to the
        // message dialog.
        DialogHelper.showMessageDialog(context, context.getString(R.string.delete_record_confirm), confirmAction);
    }

    @Override
    public void onThirdAction() {
        File recordFile = activity.audioFile;
        // The third argument tells the sheet whether the audio file exists on disk; a null or
        // missing file passes false.
        ActionSheetDialogs.showOptionSheet(activity, false, recordFile != null && recordFile.exists(),
                new HistoryDetailShareCallback(activity));
    }
}
