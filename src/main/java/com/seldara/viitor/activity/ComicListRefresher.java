/*
 * Refreshes the comic result screen for one task once the activity is confirmed still alive. When
 * scrollFirst is set it first restarts refresh for taskId. It then reloads the thumbnail adapter
 * and rebinds every task row held by the pager's inner RecyclerView. All state comes from the
 * ResultCallback's activity.
 */
package com.seldara.viitor.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ComicShowResultBinding;

import java.util.ArrayList;

public final class ComicListRefresher implements Runnable {
    public final ResultCallback holder;
    public final boolean scrollFirst;
    public final long taskId;

    public ComicListRefresher(ResultCallback holder, boolean scrollFirst, long taskId) {
        this.holder = holder;
        this.scrollFirst = scrollFirst;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        ComicShowResultActivity activity = holder.activity;
        // Both the finishing and destroyed checks must pass before any adapter or view is touched,
        // because a dying activity's views may already be gone.
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                if (scrollFirst) {
                    int mode = ComicShowResultActivity.DEFAULT_MODE;
                    activity.startRefresh(taskId);
                }
                activity.thumbnailAdapter.notifyDataSetChanged();
                ViewBinding binding = activity.binding;
                ViewGroup container = ((ComicShowResultBinding) binding).pager;
                int index = 0;
                // The pager's first child is taken as the RecyclerView. If the pager has no
                // children, getChildAt returns null and only the rebind step is skipped.
                RecyclerView recyclerView = (RecyclerView) container.getChildAt(0);
                if (recyclerView != null) {
                    // Lists every task position. For example, with 3 tasks the list is [0, 1, 2],
                    // so rebindItems refreshes every row rather than only the visible ones.
                    ArrayList<Integer> positions = new ArrayList<>();
                    for (; index < activity.taskAdapter.tasks.size(); index++) {
                        positions.add(index);
                    }
                    activity.taskAdapter.rebindItems(recyclerView, positions);
                }
            }
        }
    }
}
