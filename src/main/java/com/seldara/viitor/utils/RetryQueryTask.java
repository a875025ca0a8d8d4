/*
 * Runnable posted on a delay that repeats a subscription order query through the RTVTUtils held by
 * the retrying callback.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.HomeRefreshCallback;

public final class RetryQueryTask implements Runnable {
    public final HomeRefreshCallback callback;
    public final String orderId;
    public final int retries;
    public final SubscriptionOrderCallback listener;

    public RetryQueryTask(SubscriptionOrderCallback subscriptionOrderCallback, String str, HomeRefreshCallback homeRefreshCallback, int i) {
        this.listener = subscriptionOrderCallback;
        this.orderId = str;
        this.callback = homeRefreshCallback;
        this.retries = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The carried retry count goes back into the query, so the next callback knows how many
        // attempts are used.
        this.listener.rtvtUtils.querySubOrderInternal(this.orderId, this.callback, this.retries);
    }
}
