/*
 * Refreshes the video history grid when an activity started through the fragment's result launcher
 * returns, whatever its result: it rebuilds the rows from the shared history list and toggles the
 * empty view.
 */
package app.history;

import app.ui.binding.VideoHistoryBinding;

import com.seldara.viitor.adapter.VideoHistoryAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HistoryChangeListener implements ActivityResultCallback<ActivityResult> {
    public final VideoHistoryFragment fragment;

    public HistoryChangeListener(VideoHistoryFragment videoHistoryFragment) {
        this.fragment = videoHistoryFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult resultData) {
        VideoHistoryFragment videoHistoryFragment = this.fragment;
        VideoHistoryAdapter videoHistoryAdapter = videoHistoryFragment.adapter;
        // The adapter stays null until initViews creates it. Visibility 0 (VISIBLE) shows the
        // empty view for a null or empty list, and 8 (GONE) hides it.
        if (videoHistoryAdapter != null) {
            videoHistoryAdapter.rebuildRows();
            videoHistoryAdapter.notifyDataSetChanged();
            ((VideoHistoryBinding) videoHistoryFragment.binding).emptyView.setVisibility(videoHistoryFragment.utils.videoHistoryList == null || videoHistoryFragment.utils.videoHistoryList.isEmpty() ? 0 : 8);
        }
    }
}
