/*
 * Bridges a map-based query callback to the VIP purchase screen: results go straight to the
 * activity's static result handler, while errors are posted to the UI thread as a mode-0
 * RtvtAudioRunnable carrying the code and message.
 */
package com.seldara.viitor.activity;

import java.util.AbstractMap;

import com.seldara.viitor.frame.MapCallback;

public final class BuyVipCallback implements MapCallback {

    public final BuyVIPSubscriptionActivity activity;

    public BuyVipCallback(BuyVIPSubscriptionActivity buyVIPSubscriptionActivity) {
        this.activity = buyVIPSubscriptionActivity;
    }

    @Override // com.seldara.viitor.frame.MapCallback
    public final void onData(AbstractMap abstractMap) {
        BuyVIPSubscriptionActivity.handleQueryResult(this.activity, abstractMap);
    }

    @Override // com.seldara.viitor.frame.MapCallback
    public final void onError(int code, String message) {
        this.activity.runOnUiThread(new RtvtAudioRunnable(this, code, message));
    }
}
