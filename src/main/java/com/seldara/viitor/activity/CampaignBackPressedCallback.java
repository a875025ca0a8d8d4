/*
 * Back press steps back through the campaign web view's history and closes the activity only when
 * there is no page to return to.
 */
package com.seldara.viitor.activity;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

/**
 * 宣传页返回键回调，优先网页回退，否则关闭页面。
 */
public final class CampaignBackPressedCallback extends OnBackPressedCallback {
    public final CampaignWebViewActivity activity;

    public CampaignBackPressedCallback(CampaignWebViewActivity activity) {
        // Passing true registers the callback as enabled, so it intercepts every back press.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        WebView webView = activity.binding.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
