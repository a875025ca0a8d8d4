/*
 * Mirrors page load progress into the campaign activity's progress bar and hides the bar once
 * loading is nearly complete.
 */
package com.seldara.viitor.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ui.binding.CampaignBinding;

/**
 * 宣传页进度条 WebChromeClient。
 */
public final class CampaignWebChromeClient extends WebChromeClient {
    public final CampaignWebViewActivity activity;

    public CampaignWebChromeClient(CampaignWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        CampaignBinding uiBinding = activity.binding;
        // Progress updates that arrive without a binding or bar are dropped.
        if (uiBinding == null || uiBinding.progressBar == null) {
            return;
        }
        uiBinding.progressBar.setProgress(newProgress);
        // At 90 percent or more the bar is hidden; for example 89 keeps it shown and 90 hides it.
        if (newProgress >= 90) {
            activity.setProgressVisible(false);
        } else {
            activity.setProgressVisible(true);
        }
    }
}
