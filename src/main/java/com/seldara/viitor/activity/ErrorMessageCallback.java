/*
 * Forwards every error to FloatingSubActivity.showMessage with only the message text; the error
 * code does not affect what is shown.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorCallback;

public final class ErrorMessageCallback implements ErrorCallback {
    public final FloatingSubActivity activity;

    public ErrorMessageCallback(FloatingSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        this.activity.showMessage(message);
    }
}
