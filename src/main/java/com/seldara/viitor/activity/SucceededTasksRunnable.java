/*
 * Refreshes the comic result screen for one comic id. It first redraws the thumbnails. It then
 * collects the position of every task of that comic whose state is succeeded and asks the task
 * adapter to rebind those items in the pager's list. Nothing happens if the activity is finishing
 * or destroyed, and the run stops after the thumbnail refresh if the map has no entry for the id.
 */
package com.seldara.viitor.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ComicShowResultBinding;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.List;

public final class SucceededTasksRunnable implements Runnable {
    public final SaveCallback holder;
    public final long comicId;

    public SucceededTasksRunnable(SaveCallback holder, long comicId) {
        this.holder = holder;
        this.comicId = comicId;
    }

    @Override
    public final void run() {
        ComicShowResultActivity activity = holder.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.thumbnailAdapter.notifyDataSetChanged();
        BaseStruct.ComicTranslateInfo info = activity.rtvtUtils.comicTranslateMap.get(comicId);
        if (info == null) {
            return;
        }
        // Indices are positions in comicTaskList. For example, states succeeded, pending,
        // succeeded give the list 0, 2.
        ArrayList succeededIndices = new ArrayList<>();
        List comicTaskList = info.comicTaskList;
        for (int i = 0; i < comicTaskList.size(); i++) {
            BaseStruct.ComicTaskInfo task = (BaseStruct.ComicTaskInfo) comicTaskList.get(i);
            if (task.comicTranslateState == BaseStruct.ComicTaskStatus.succeeded) {
                succeededIndices.add(Integer.valueOf(i));
            }
        }
        // The pager's first child is its RecyclerView. With no child, marking is skipped.
        RecyclerView recyclerView = (RecyclerView) ((ComicShowResultBinding) activity.binding).pager.getChildAt(0);
        if (recyclerView != null) {
            activity.taskAdapter.rebindItems(recyclerView, succeededIndices);
        }
    }
}
