/*
 * Click handler for a folder-name dialog's confirm button. It creates a new folder or renames an
 * existing one in HistoryFolderStore, then dismisses the dialog and calls the listener. folderId
 * picks the mode: values above 0 mean rename. Names are checked against the stored folders for the
 * same audio source, and a clash shows the folder-name-exists toast without closing the dialog. A
 * newly created folder also receives the selected marks through moveMarks.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class FolderSaveClickListener implements View.OnClickListener {
    public final TextView confirmView;

    public final EditText nameInput;

    /**
     * The folder being edited. A value of 0 or less means a new folder is created.
     */
    public final long folderId;

    public final BaseStruct.AudioFrom audioFrom;

    /**
     * One-element holder so colour pickers can change the choice after construction. A value of 0
     * means nothing was picked.
     */
    public final int[] selectedColor;

    public final Activity activity;

    public final ArrayList selectedItems;

    /**
     * One-element holder, filled in after this listener is built. If it holds null, dismissing is
     * skipped.
     */
    public final Dialog[] dialogHolder;

    public final HistoryFolderDialogs.FolderActionListener listener;

    public FolderSaveClickListener(TextView confirmView, EditText nameInput, long folderId, BaseStruct.AudioFrom audioFrom, int[] selectedColor, Activity activity, ArrayList selectedItems, Dialog[] dialogHolder, HistoryFolderDialogs.FolderActionListener listener) {
        this.confirmView = confirmView;
        this.nameInput = nameInput;
        this.folderId = folderId;
        this.audioFrom = audioFrom;
        this.selectedColor = selectedColor;
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.dialogHolder = dialogHolder;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseStruct.HistoryFolderItem createdItem;
        boolean saved;
        // Clicks while the confirm view is disabled do nothing. A name that is empty after
        // trimming also does nothing.
        if (this.confirmView.isEnabled()) {
            String name = this.nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            long folderId = this.folderId;
            HistoryFolderStore store = HistoryFolderStore.INSTANCE;
            BaseStruct.AudioFrom audioFrom = this.audioFrom;
            if (folderId > 0) {
                // Rename the existing folder unless another folder already has this name
                int color = this.selectedColor[0];
                boolean renamed = false;
                if (!TextUtils.isEmpty(name) && folderId > 0) {
                    BaseStruct.HistoryFolderStoreData data = store.loadStore(audioFrom);
                    String trimmedName = name.trim();
                    Iterator<BaseStruct.HistoryFolderItem> it = data.folders.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            BaseStruct.HistoryFolderItem historyFolderItem = it.next();
                            // Another folder with the same name blocks the rename, but the same
                            // folder keeping its own name does not. For example, renaming folder 3
                            // to "Work" fails if folder 5 is already "Work".
                            if (historyFolderItem.id != folderId && trimmedName.equals(historyFolderItem.name)) {
                                break;
                            }
                        } else {
                            // No clash, so find the folder by id, set its name and any picked
                            // colour, then save. If no folder has this id, nothing is saved and
                            // renamed stays false.
                            Iterator<BaseStruct.HistoryFolderItem> it2 = data.folders.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                BaseStruct.HistoryFolderItem historyFolderItem2 = it2.next();
                                if (historyFolderItem2.id == folderId) {
                                    historyFolderItem2.name = trimmedName;
                                    // A colour of 0 keeps the folder's current colour.
                                    if (color != 0) {
                                        historyFolderItem2.color = color;
                                    }
                                    store.saveStore(audioFrom, data);
                                    renamed = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                // createdItem stays null when renaming, so moveMarks is skipped.
                createdItem = null;
                saved = renamed;
            } else {
                // Create a new folder unless one with this name already exists
                int color = this.selectedColor[0];
                createdItem = null;
                if (!TextUtils.isEmpty(name)) {
                    BaseStruct.HistoryFolderStoreData data = store.loadStore(audioFrom);
                    Iterator<BaseStruct.HistoryFolderItem> it = data.folders.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            createdItem = new BaseStruct.HistoryFolderItem();
                            // Takes the store's counter and advances it. For example, nextFolderId
                            // 7 gives the new folder id 7, and 8 is saved with the data.
                            createdItem.id = data.nextFolderId++;
                            createdItem.name = name.trim();
                            // With no colour picked, the first default colour is used.
                            createdItem.color = color == 0 ? HistoryFolderStore.DEFAULT_COLORS[0] : color;
                            createdItem.createTime = System.currentTimeMillis();
                            data.folders.add(createdItem);
                            store.saveStore(audioFrom, data);
                            break;
                        }
                        // Any existing folder with an equal name stops creation, so createdItem
                        // stays null.
                        if (name.equals(it.next().name)) {
                            break;
                        }
                    }
                }
                saved = createdItem != null;
            }
            // Both a name clash and a rename target missing from the store end here with the same
            // toast.
            if (!saved) {
                RTVTUtils.INSTANCE.showToast(this.activity, this.activity.getString(R.string.folder_name_exists), true);
                return;
            }
            // The selected marks are moved into the new folder only when creating, and only if the
            // selection is non-empty.
            if (createdItem != null && this.selectedItems != null && !this.selectedItems.isEmpty()) {
                store.moveMarks(audioFrom, this.selectedItems, createdItem.id);
            }
            Dialog dialog = this.dialogHolder[0];
            if (dialog != null) {
                dialog.dismiss();
            }
            this.listener.onComplete();
        }
    }
}
