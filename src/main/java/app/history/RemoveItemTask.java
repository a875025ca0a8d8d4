/*
 * Removes one record, by id and source, from the database and from a history list, then redraws
 * the list.
 */
package app.history;

import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class RemoveItemTask implements Runnable {

    public final HistoryFragment owner;
    public final long markId;
    public final BaseStruct.AudioFrom from;

    public RemoveItemTask(HistoryFragment owner, long markId, BaseStruct.AudioFrom from) {
        this.owner = owner;
        this.markId = markId;
        this.from = from;
    }

    @Override
    public void run() {
        HistoryFragment hf = owner;
        // Does nothing once the fragment's view is gone, since the list can't be redrawn then.
        if (hf.binding == null) return;
        hf.binding.recyclerView.resetSwipeState();

        // Delete from DB first
        RTVTUtils utils = hf.utils;
        utils.deleteRecords(Collections.singletonList(markId), from);

        // Remove from in-memory list
        ArrayList<AudioRecordItem> list = hf.items;
        // Scans from the end and stops at the first match, so at most one item is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).timestamp == markId) {
                list.remove(i);
                break;
            }
        }
        // refreshList reapplies the folder filter to the shortened list.
        hf.refreshList();
    }
}
