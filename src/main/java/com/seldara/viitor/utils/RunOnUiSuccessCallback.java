/*
 * CompletionCallback that, on success, calls host.onRefreshed with the binding on the host
 * activity's UI thread.
 */
package com.seldara.viitor.utils;

import app.ui.binding.RefreshButtonBinding;

import com.seldara.viitor.frame.CompletionCallback;

public final class RunOnUiSuccessCallback implements CompletionCallback {
    public final RefreshButtonBinding dialog;
    public final NetworkStatusIndicator host;

    public RunOnUiSuccessCallback(NetworkStatusIndicator host,
            RefreshButtonBinding refreshButtonBinding) {
        this.host = host;
        this.dialog = refreshButtonBinding;
    }

    @Override
    public final void onSuccess() {
        // onRefreshed is posted through runOnUiThread rather than called directly, so it runs on
        // the UI thread whichever thread reports success.
        this.host.activity.runOnUiThread(() -> this.host.onRefreshed(this.dialog));
    }
}
