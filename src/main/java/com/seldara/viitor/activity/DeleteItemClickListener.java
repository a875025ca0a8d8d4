/*
 * Deletes one history record when its delete button is clicked. The click first closes the open
 * swipe on the list. It then asks RTVTUtils to delete the record by id and audio source, and
 * removes the matching row from the adapter. If no rows remain, the list is replaced by the empty
 * view.
 */
package com.seldara.viitor.activity;

import android.view.View;

import app.ui.binding.HomeNewBinding;
import com.seldara.viitor.adapter.HistoryAdapter2;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.Collections;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final HomeNewActivity.HistoryItemCallback holder;
    public final BaseStruct.AudioFrom audioFrom;

    public DeleteItemClickListener(HomeNewActivity.HistoryItemCallback holder, long itemId, BaseStruct.AudioFrom audioFrom) {
        this.holder = holder;
        this.itemId = itemId;
        this.audioFrom = audioFrom;
    }

    public final long itemId;

    @Override
    public void onClick(View view) {
        HomeNewActivity homeNewActivity = this.holder.outer;
        ((HomeNewBinding) homeNewActivity.binding).historyList.resetSwipeState();
        RTVTUtils rTVTUtils = homeNewActivity.rtvtUtils;
        rTVTUtils.getClass();
        long timeId = this.itemId;
        // The record is deleted through RTVTUtils before the adapter is touched. The adapter is
        // then searched for the same id.
        rTVTUtils.deleteRecords(Collections.singletonList(Long.valueOf(timeId)), this.audioFrom);
        HistoryAdapter2 historyAdapter2 = homeNewActivity.historyAdapter;
        if (historyAdapter2.items != null) {
            // Only the first item whose timestamp equals itemId is removed, and notifyItemRemoved
            // with that same index updates just that row. A null items list removes nothing.
            for (int i = 0; i < historyAdapter2.items.size(); i++) {
                HistoryAdapter2.HistoryItem item = (HistoryAdapter2.HistoryItem) historyAdapter2.items.get(i);
                if (item != null && item.timestamp == timeId) {
                    historyAdapter2.items.remove(i);
                    historyAdapter2.notifyItemRemoved(i);
                    break;
                }
            }
        }
        // Checking the count after removal switches to the empty view once the last record is
        // gone.
        if (homeNewActivity.historyAdapter.getItemCount() == 0) {
            ((HomeNewBinding) homeNewActivity.binding).historyList.setVisibility(View.GONE);
            ((HomeNewBinding) homeNewActivity.binding).emptyView.setVisibility(View.VISIBLE);
        }
    }
}
