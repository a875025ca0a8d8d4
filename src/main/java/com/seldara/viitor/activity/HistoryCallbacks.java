/*
 * Folder dialog listener for the history screen. Completing a folder action refreshes the folders
 * and, when the current fragment is a HistoryFragment, reloads and redraws its items. Choosing a
 * folder passes its id to the activity.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.utils.HistoryFolderDialogs;

import app.history.BaseFragment;
import app.history.HistoryFragment;

public final class HistoryCallbacks implements HistoryFolderDialogs.FolderActionListener {
    public final HistoryActivity activity;

    public HistoryCallbacks(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final void onComplete() {
        HistoryActivity historyActivity = this.activity;
        historyActivity.refreshFolders();
        BaseFragment baseFragment = historyActivity.currentFragment;
        if (baseFragment instanceof HistoryFragment) {
            HistoryFragment historyFragment = (HistoryFragment) baseFragment;
            // Without both a binding and an adapter, the list steps are skipped; the folder
            // refresh above has already run.
            if (historyFragment.binding == null || historyFragment.adapter == null) {
                return;
            }
            // Items are reloaded before stale focus is cleared and the list is redrawn.
            historyFragment.loadItems();
            historyFragment.clearStaleFocus();
            historyFragment.refreshList();
        }
    }

    @Override
    public final void onItemChosen(long j) {
        this.activity.setSelectedFolderId(j);
    }
}
