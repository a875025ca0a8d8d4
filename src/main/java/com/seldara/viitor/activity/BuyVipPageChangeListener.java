/*
 * Keeps the purchase screen's pager and its auto-scroll in step: each page selection updates the
 * page indicator and restarts the auto-scroll timer, so the carousel only advances after 3.5
 * seconds without a page change.
 */
package com.seldara.viitor.activity;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import com.seldara.viitor.adapter.SplitRowAdapter;

public final class BuyVipPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final BuyVIPSubscriptionActivity activity;

    public BuyVipPageChangeListener(BuyVIPSubscriptionActivity buyVIPSubscriptionActivity, SplitRowAdapter.RowData[] rowDataArr) {
        this.activity = buyVIPSubscriptionActivity;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        int initialState = BuyVIPSubscriptionActivity.INITIAL_STATE;
        BuyVIPSubscriptionActivity buyVIPSubscriptionActivity = this.activity;
        buyVIPSubscriptionActivity.updatePageIndicator(4, position);
        // Restart the delayed auto-scroll after every page change
        Handler handler = buyVIPSubscriptionActivity.autoScrollHandler;
        Runnable runnable = buyVIPSubscriptionActivity.autoScrollRunnable;
        // Removing first keeps at most one pending auto-scroll; posting without it would stack
        // runnables and advance several pages at once.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3500L);
    }
}
