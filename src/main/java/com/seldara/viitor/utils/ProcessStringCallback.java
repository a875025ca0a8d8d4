/*
 * ProgressCallback that passes a successful string result straight to RTVTUtils.applyResponse.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ProgressCallback;

public final class ProcessStringCallback implements ProgressCallback {
    public final RTVTUtils utils;

    public ProcessStringCallback(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onSuccess(String value) {
        RTVTUtils instance = RTVTUtils.INSTANCE;
        // The call runs without holding utils.dataLock, and its second argument is false.
        this.utils.applyResponse(value, false);
    }
}
