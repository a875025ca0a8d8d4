/*
 * Popup callback for one history folder. Confirming opens the folder rename dialog. Dismissing
 * asks for delete confirmation and then removes the folder through HistoryFolderStore. Both paths
 * finish by running the optional onDone first and the optional FolderActionListener second, and
 * each is skipped when null, so callers may pass either one or both as null.
 */
package com.seldara.viitor.utils;

import android.app.Activity;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct.AudioFrom;
import com.seldara.viitor.frame.BaseStruct.HistoryFolderItem;

import app.sheets.DialogHelper;

public final class FolderDeleteAction implements PopupAnchor.PopupCallback {

    public final Activity activity;
    public final AudioFrom audioFrom;
    public final HistoryFolderItem folderItem;
    public final Runnable onDone;
    public final HistoryFolderDialogs.FolderActionListener callback;

    public FolderDeleteAction(Activity activity, AudioFrom audioFrom, HistoryFolderItem folderItem, Runnable onDone, HistoryFolderDialogs.FolderActionListener callback) {
        this.activity = activity;
        this.audioFrom = audioFrom;
        this.folderItem = folderItem;
        this.onDone = onDone;
        this.callback = callback;
    }

    @Override public final void onConfirm() {
        Activity activity = this.activity;
        AudioFrom audioFrom = this.audioFrom;
        HistoryFolderItem folderItem = this.folderItem;
        // This listener bundles both follow-ups, so the rename dialog reports completion through
        // one object and onDone runs before callback.
        HistoryFolderDialogs.FolderActionListener callback = new HistoryFolderDialogs.FolderActionListener() {
            @Override
            public final void onComplete() {
                Runnable runnable = FolderDeleteAction.this.onDone;
                if (runnable != null) {
                    runnable.run();
                }
                HistoryFolderDialogs.FolderActionListener listener = FolderDeleteAction.this.callback;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        };
        HistoryFolderDialogs.showRenameDialog(activity, audioFrom, folderItem, callback);
    }

    @Override public final void onDismiss() {
        Activity activity = this.activity;
        String title = activity.getString(R.string.delete_folder_confirm_title);
        String message = activity.getString(R.string.delete_folder_confirm_message);
        String deleteText = activity.getString(R.string.delete);
        AudioFrom audioFrom = this.audioFrom;
        HistoryFolderItem folderItem = this.folderItem;
        Runnable runnable = this.onDone;
        HistoryFolderDialogs.FolderActionListener callback = this.callback;
        // Deletion happens only inside this lambda, which is passed as the confirm action; the
        // last argument to showDialog is null.
        DialogHelper.showDialog(activity, title, message, deleteText, () -> {
            // Same steps as FolderDeleteTask, with onDone and callback each run only if set.
            HistoryFolderStore.INSTANCE.deleteFolder(audioFrom, folderItem.id);
            if (runnable != null) {
                runnable.run();
            }
            if (callback != null) {
                callback.onComplete();
            }
        }, null);
    }

}
