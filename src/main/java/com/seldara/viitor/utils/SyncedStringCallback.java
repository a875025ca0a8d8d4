package com.seldara.viitor.utils;

import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.frame.ProgressCallback;
import org.greenrobot.eventbus.EventBus;


public final class SyncedStringCallback implements ProgressCallback {
    public final RTVTUtils utils;

    public SyncedStringCallback(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onSuccess(String value) {
        // Applies the value under dataLock, then posts LoginParams(15) on EventBus outside the lock;
        // errors are ignored.
        synchronized (this.utils.dataLock) {
            this.utils.applyResponse(value, true);
        }
        EventBus.getDefault().post(new LoginParams(15));
    }
}
