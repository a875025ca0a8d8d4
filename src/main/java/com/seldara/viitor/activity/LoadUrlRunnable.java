/*
 * Loads the stored URL into the privacy screen's WebView when run; the binding is read only at
 * that moment, so it must exist by the time the task executes.
 */
package com.seldara.viitor.activity;

import app.ui.binding.CompletePrivacyBinding;

public final class LoadUrlRunnable implements Runnable {

    public final CompletePrivacyActivity activity;

    public final String url;

    public LoadUrlRunnable(CompletePrivacyActivity completePrivacyActivity, String str) {
        this.activity = completePrivacyActivity;
        this.url = str;
    }

    @Override
    public final void run() {
        int i = CompletePrivacyActivity.ZERO;
        ((CompletePrivacyBinding) this.activity.binding).webView.loadUrl(this.url);
    }
}
