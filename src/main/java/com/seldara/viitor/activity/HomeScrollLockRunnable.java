/*
 * Decides whether the home scroll view may scroll by comparing the content layout's current height
 * with a threshold. When scrolling is locked, it collapses the home screen and resets its stored
 * scroll position. When scrolling is allowed, it asks the activity to update its scroll state.
 */
package com.seldara.viitor.activity;

import app.ui.binding.HomeNewBinding;
import com.seldara.viitor.myview.LockableNestedScrollView;

public final class HomeScrollLockRunnable implements Runnable {
    public final HomeNewActivity activity;
    public final boolean scrollEnabled;
    public final int threshold;
    public final LockableNestedScrollView scrollView;

    public HomeScrollLockRunnable(HomeNewActivity homeNewActivity, boolean z, int i, LockableNestedScrollView lockableNestedScrollView) {
        this.activity = homeNewActivity;
        this.scrollEnabled = z;
        this.threshold = i;
        this.scrollView = lockableNestedScrollView;
    }

    @Override
    public final void run() {
        boolean z = HomeNewActivity.languageSwitched;
        HomeNewActivity homeNewActivity = this.activity;
        int height = ((HomeNewBinding) homeNewActivity.binding).contentLayout.getHeight();
        boolean z2 = false;
        // Scrolling is enabled only when scrollEnabled is false and the height exceeds threshold +
        // 2. With a threshold of 500, a height of 502 stays locked and 503 unlocks.
        if (!this.scrollEnabled && height > this.threshold + 2) {
            z2 = true;
        }
        this.scrollView.setScrollEnabled(z2);
        if (!z2) {
            homeNewActivity.setExpanded(false);
            // lastScrollY is set to -1 together with the collapse.
            homeNewActivity.lastScrollY = -1;
            return;
        }
        homeNewActivity.updateScrollState();
    }
}
