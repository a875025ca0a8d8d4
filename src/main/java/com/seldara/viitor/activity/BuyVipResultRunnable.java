/*
 * Applies a purchase result to the VIP screen on whatever thread runs it, and skips all work once
 * the activity is finishing or destroyed.
 */
package com.seldara.viitor.activity;

public final class BuyVipResultRunnable implements Runnable {

    public final BuyVIPSubscriptionActivity.ResultCallback callback;
    public final boolean success;

    public BuyVipResultRunnable(BuyVIPSubscriptionActivity.ResultCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BuyVIPSubscriptionActivity buyVIPSubscriptionActivity = this.callback.activity;
        if (buyVIPSubscriptionActivity.isFinishing() || buyVIPSubscriptionActivity.isDestroyed()) {
            return;
        }
        boolean success = this.success;
        // Success only clears the loading state and failure only drops the pending purchase, so
        // the two outcomes touch different activity state.
        if (success) {
            int initialState = BuyVIPSubscriptionActivity.INITIAL_STATE;
            buyVIPSubscriptionActivity.setLoading(false);
        } else {
            buyVIPSubscriptionActivity.pendingPurchase = null;
        }
    }
}
