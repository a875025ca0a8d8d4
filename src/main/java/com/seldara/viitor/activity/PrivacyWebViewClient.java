/*
 * Keeps every page load inside the WebView and leaves resource requests to the default handling.
 */
package com.seldara.viitor.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrivacyWebViewClient extends WebViewClient {


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;

    }
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The default implementation returns null, so each request goes to the network as usual.
        return super.shouldInterceptRequest(view, request);
    }
}
