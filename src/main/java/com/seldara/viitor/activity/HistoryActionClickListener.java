package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.HistoryFolderDialogs;
import com.seldara.viitor.utils.HistoryFolderStore;

import app.guide.GuideOverlay;
import app.history.BaseFragment;
import app.sheets.DialogHelper;
import app.ui.binding.ActivityHistoryBinding;

/**
 * The history screen's own buttons, chosen by kind: 0 selects or unselects every record, 1 creates
 * a folder, 2 asks before deleting the checked records. As a Runnable, kind 3 shows the folder
 * guide once and kind 4 deletes the checked records.
 */
public final class HistoryActionClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final HistoryActivity activity;

    public HistoryActionClickListener(int kind, HistoryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HistoryActivity activity = this.activity;
        BaseFragment fragment = activity.currentFragment;
        switch (kind) {
            case 0:
                if (!activity.isFragmentReady()) {
                    return;
                }
                // The same button selects everything and, pressed again, clears the selection.
                activity.selectionMode = !activity.selectionMode;
                fragment.setAllSelected(activity.selectionMode);
                ((ActivityHistoryBinding) activity.binding).aihtvvivnSelectText.setText(
                        activity.selectionMode ? R.string.cancel : R.string.clipboard_translation_select);
                return;
            case 1:
                // A new folder starts with no name and the first preset colour; HistoryCallbacks
                // reloads the folder strip and the list once it is saved.
                HistoryFolderDialogs.showFolderEditDialog(activity, activity.getString(R.string.folder_new), "",
                        HistoryFolderStore.DEFAULT_COLORS[0], activity.audioFrom, 0L, null, new HistoryCallbacks(activity));
                return;
            default:
                // Nothing to confirm until at least one record is checked.
                if (!activity.isFragmentReady() || !fragment.hasSelection()) {
                    return;
                }
                DialogHelper.showDialog(activity, activity.getString(R.string.history_delete_all_title),
                        activity.getString(R.string.history_delete_all_message),
                        activity.getString(R.string.history_delete_all_confirm),
                        new HistoryActionClickListener(4, activity), null);
        }
    }

    @Override
    public final void run() {
        HistoryActivity activity = this.activity;
        if (kind == 3) {
            // Points once at the folder button, and only for sources that have folders.
            if (activity.rtvtUtils.isGuideShown("HistoryFolderManageGuide") || !activity.hasFolders()
                    || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            View anchor = ((ActivityHistoryBinding) activity.binding).aihtvvivnSelectMode;
            activity.historyTask = new GuideOverlay(activity, activity.rtvtUtils,
                    new GuideOverlay.Step[]{new GuideOverlay.Step(anchor, R.string.guide_history_folder, true)},
                    new UiUpdateRunnable2(0, activity), "history_folder");
            activity.historyTask.show();
            return;
        }
        if (activity.isFragmentReady()) {
            activity.currentFragment.onSelectionCommitted();
        }
        activity.setEditing(false);
    }
}
