/*
 * Adapts MapCallback results for VipPurchaseHelper. Errors are posted to the UI thread as a
 * DispatchRunnable2 carrying the message and code. Data goes to VipPurchaseHelper.handleData on
 * the calling thread.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.MapCallback;

import java.util.AbstractMap;

public final class ResultDispatcher implements MapCallback {
    public final VipPurchaseHelper host;

    public ResultDispatcher(VipPurchaseHelper host) {
        this.host = host;
    }

    @Override
    public final void onError(int code, String message) {
        VipPurchaseHelper hostInstance = this.host;
        hostInstance.utils.runOnUiThread(new DispatchRunnable2(this, message, code, 0));
    }

    @Override
    public final void onData(AbstractMap data) {
        VipPurchaseHelper hostInstance = this.host;
        VipPurchaseHelper.handleData(hostInstance, data);
    }
}
