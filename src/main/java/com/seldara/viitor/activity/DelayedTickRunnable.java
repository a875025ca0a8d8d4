/*
 * Delayed step of the home screen's VIP polling that counts one more poll and queues pollRunnable
 * again on the activity's handler.
 */
package com.seldara.viitor.activity;

public final class DelayedTickRunnable implements Runnable {
    public final HomeNewActivity.VipStatusCallback.VipCheckCallback owner;
    /**
     * This is the value pollToken had when the step was created. HomeRefreshCallback increments
     * pollToken, so steps from an older round do nothing.
     */
    public final int expectedIndex;

    public DelayedTickRunnable(HomeNewActivity.VipStatusCallback.VipCheckCallback vip_chk_cb, int i) {
        this.owner = vip_chk_cb;
        this.expectedIndex = i;
    }

    @Override
    public final void run() {
        HomeNewActivity homeNewActivity = this.owner.parent.outer;
        // Only reschedule while no newer polling round has been started.
        if (this.expectedIndex == homeNewActivity.pollToken) {
            homeNewActivity.pollCount++;
            // Polls are 5000 ms apart, and pollCount grows by one for each rescheduled poll.
            homeNewActivity.handler.postDelayed(homeNewActivity.pollRunnable, 5000L);
        }
    }
}
