package com.seldara.viitor.utils;

import com.seldara.viitor.frame.CompletionCallback;

/**
 * The running Google purchase, handed to TaskDispatcher's billing launch and to
 * AlreadyOwnedPurchaseHandler. owner and outer are the same manager under the two names the callers
 * use.
 */
public final class BillingTaskHolder implements CompletionCallback {
    public final BillingManager owner;
    public final BillingManager outer;

    public BillingTaskHolder(BillingManager owner) {
        this.owner = owner;
        this.outer = owner;
    }
}
