/*
 * Routes the three actions of a history detail sheet back to the detail activity. The first builds
 * an EditTextDialog with the activity's markId and a DetailTextCallback. The second shows a
 * message dialog with a confirmation string and a ScreenTaskRunnable. The third defers to
 * showMoreOptions.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.content.Context;

import com.seldara.viitor.frame.EditTextDialog;
import app.dispatch3.ScreenTaskRunnable;
import app.sheets.ActionSheetDialogs;
import app.sheets.DialogHelper;

/** Handles the actions of the history detail sheet. */
public final class HistoryExportCallback implements ActionSheetDialogs.SheetActionListener {

    public final TranscriptionHistoryDetailActivity activity;

    public HistoryExportCallback(TranscriptionHistoryDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFirstAction() {
        int i = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
        TranscriptionHistoryDetailActivity activity = this.activity;
        new EditTextDialog(activity.activity, activity.markId, false, new DetailTextCallback(activity));
    }


    @Override
    public final void onSecondAction() {
        int i = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
        Context context = activity;
        // getClass only dereferences context, so a null activity fails here with
        // NullPointerException before any dialog is built.
        context.getClass();
        ScreenTaskRunnable screenTaskRunnable = new ScreenTaskRunnable(4, context);
        // The ScreenTaskRunnable with code 4 is handed to showMessageDialog rather than run here;
        // this method does nothing further.
        DialogHelper.showMessageDialog(context, context.getString(R.string.delete_record_confirm), screenTaskRunnable);
    }


    @Override
    public final void onThirdAction() {
        int i = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
        activity.showMoreOptions();
    }
}
