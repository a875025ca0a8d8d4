/*
 * Holds static helpers for hosting web views. It keeps a shared load counter that page callbacks
 * compare against to drop stale loads, and a main-thread Handler. layoutWebView gives a web view a
 * fixed 1080 px width and a height taken from its content, measures and lays it out directly, and
 * then shows it with showWebView.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicInteger;

public final class WebViewHelper {

    // Page callbacks compare their token against this to ignore stale loads.
    public static final AtomicInteger loadGeneration = new AtomicInteger(0);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showWebView(WebView webView) {
        // resumeTimers resumes JavaScript timers for every WebView in the process, not only this
        // one.
        webView.onResume();
        webView.resumeTimers();
        // The view is made VISIBLE with alpha 0, so it counts as visible for layout while it does
        // not appear on screen.
        webView.setAlpha(0.0f);
        webView.setVisibility(View.VISIBLE);
    }

    public static void layoutWebView(WebView webView, int minHeightPx) {
        // Content height is scaled to view pixels: 2000 at scale 1.5 gives 3000.
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        int height = Math.max(minHeightPx, contentHeight);
        // The height is at least 1200: with a minimum of 800 and a content height of 600, the
        // result is 1200.
        int finalHeight = Math.max(height, 1200);
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // With no layout params, only the direct measure and layout below set the size.
        if (params != null) {
            params.width = 1080;
            params.height = finalHeight;
            webView.setLayoutParams(params);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY);
        // Measuring and laying out directly gives the view its size at once, without waiting for a
        // layout pass from a parent.
        webView.measure(widthSpec, heightSpec);
        webView.layout(0, 0, 1080, finalHeight);
        WebViewHelper.showWebView(webView);
    }
}
