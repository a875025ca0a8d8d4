/*
 * Keeps the full-picture screen in step with its pager: on each page selection it records the
 * position, marks the thumbnail adapter's selection, scrolls the thumbnail strip to the same index
 * and refreshes the page info.
 */
package com.seldara.viitor.activity;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.ShowCompletePicBinding;
import com.seldara.viitor.adapter.VideoHistoryAdapter3;

public final class ShowPicPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ShowCompletePicActivity activity;

    public ShowPicPageChangeListener(ShowCompletePicActivity showCompletePicActivity) {
        this.activity = showCompletePicActivity;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        ShowCompletePicActivity showCompletePicActivity = this.activity;
        showCompletePicActivity.currentPosition = position;
        // pendingFlag is true only while this update runs and is reset at the end.
        showCompletePicActivity.pendingFlag = true;
        VideoHistoryAdapter3 videoHistoryAdapter3 = showCompletePicActivity.thumbnailAdapter;
        // The thumbnail adapter may be null; the scroll and page info update still run.
        if (videoHistoryAdapter3 != null) {
            videoHistoryAdapter3.setSelectedPosition(position);
        }
        ((ShowCompletePicBinding) showCompletePicActivity.binding).thumbnailList.smoothScrollToPosition(position);
        showCompletePicActivity.updatePageInfo(position);
        showCompletePicActivity.pendingFlag = false;
    }
}
