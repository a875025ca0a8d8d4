/*
 * Completion callback that, on success, asks the shared RTVTUtils popup scheduler to schedule(30)
 * when the loaded popup response says a popup is needed. Errors are ignored.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;

public final class PopupCallbackRunner implements CompletionCallback {
    public final RTVTUtils utils;

    public PopupCallbackRunner(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onSuccess() {
        BaseStruct.PopupResponse response = this.utils.popupResponse;
        // popupResponse is dereferenced without a null check, so it must be set before success is
        // reported.
        if (response.needPopup) {
            this.utils.popupScheduler.schedule(30);
        }
    }

    @Override
    public void onError() {
    }
}
