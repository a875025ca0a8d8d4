package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

/**
 * Deletes one folder, then notifies in order: the count updater reruns, and the listener
 * completes.
 */
public final class FolderDeleteTask implements Runnable {
    public final HistoryFolderStore repository;
    public final BaseStruct.AudioFrom audioFrom;
    public final BaseStruct.HistoryFolderItem folderItem;
    public final FolderCountUpdater onDone;
    public final HistoryFolderDialogs.FolderActionListener listener;

    public FolderDeleteTask(HistoryFolderStore repository, BaseStruct.AudioFrom audioFrom, BaseStruct.HistoryFolderItem folderItem, FolderCountUpdater onDone, HistoryFolderDialogs.FolderActionListener listener) {
        this.repository = repository;
        this.audioFrom = audioFrom;
        this.folderItem = folderItem;
        this.onDone = onDone;
        this.listener = listener;
    }

    @Override
    public final void run() {
        long id = this.folderItem.id;
        HistoryFolderStore store = this.repository;
        BaseStruct.AudioFrom from = this.audioFrom;
        // The folder's records move back to all records; they stay in the database.
        store.deleteFolder(from, id);
        this.onDone.run();
        this.listener.onComplete();
    }
}
