package com.seldara.viitor.utils;

import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.frame.ProgressCallback;

import re.c_2;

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
        // Applies the value under dataLock, then calls c_2 with LoginParams(15) outside the lock;
        // errors are ignored.
        synchronized (this.utils.dataLock) {
            this.utils.applyResponse(value, true);
        }
        c_2.b().e(new LoginParams(15));
    }
}
