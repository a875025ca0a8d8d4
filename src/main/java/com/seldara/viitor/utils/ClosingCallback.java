/*
 * Wraps a MapCallback so that an error first dismisses the BillingManager's loading state and then
 * reaches the delegate, if one is set. Data results are dropped and never forwarded.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.MapCallback;

import java.util.AbstractMap;

public final class ClosingCallback implements MapCallback {
    public final BillingManager manager;
    public final MapCallback delegate;

    public ClosingCallback(BillingManager manager, MapCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public final void onData(AbstractMap map) {
    }

    @Override
    public final void onError(int code, String message) {
        this.manager.dismissLoading();
        MapCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onError(code, message);
        }
    }
}
