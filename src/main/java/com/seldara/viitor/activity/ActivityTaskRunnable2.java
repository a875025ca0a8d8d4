/*
 * A deferred task carries a long value to one of two activities. Id 0 opens FloatingSubActivity's
 * summary sheet for that value. Any other id deletes the history folder keyed by it in
 * HistoryFolderStore and then reloads the folder list.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.utils.HistoryFolderStore;

public final class ActivityTaskRunnable2 implements Runnable {
    public final int actionId;
    public final BaseActivity activity;
    public final long timestamp;

    /**
     * Arguments come as activity, long, id. The activity must be a FloatingSubActivity for id 0
     * and a HistoryFolderManageActivity for any other id.
     */
    public ActivityTaskRunnable2(BaseActivity activity2, long j, int i) {
        this.actionId = i;
        this.activity = activity2;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        long j = this.timestamp;
        BaseActivity activity2 = this.activity;
        switch (this.actionId) {
            case 0:
                int i = FloatingSubActivity.DEFAULT_INDEX;
                ((FloatingSubActivity) activity2).showSummarySheet(j, true);
                return;
            default:
                int i2 = HistoryFolderManageActivity.DEFAULT_VALUE7;
                HistoryFolderManageActivity historyFolderManageActivity = (HistoryFolderManageActivity) activity2;
                HistoryFolderStore.INSTANCE.deleteFolder(historyFolderManageActivity.audioFrom, j);
                // The refresh runs after the store deletion, so the reloaded list reflects the
                // removal.
                historyFolderManageActivity.refreshFolders();
                return;
        }
    }
}
