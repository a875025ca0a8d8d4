/*
 * Hides the progress bar when a page finishes, keeps http and https links inside the web view, and
 * hands every other scheme to the system as a view intent.
 */
package com.seldara.viitor.activity;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 宣传页 WebViewClient，负责页面生命周期与特殊协议链接处理。
 */
public final class CampaignWebViewClient extends WebViewClient {
    public final CampaignWebViewActivity activity;

    public CampaignWebViewClient(CampaignWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.setProgressVisible(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request == null || request.getUrl() == null) {
            // Returning false lets the web view load the request itself.
            return false;
        }
        String uri = request.getUrl().toString();
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            return false;
        }
        try {
            // If no app handles the scheme, startActivity throws; the exception is swallowed and
            // the request still counts as handled, so the web view does not load it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        } catch (Exception exception) {
            exception.getMessage();
        }
        return true;
    }
}
