/*
 * Turns the string that a WebView script evaluation returns into a pixel height and passes it to
 * heightConsumer.
 */
package com.seldara.viitor.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class WebHeightCallback implements ValueCallback {
    public final WebView webView;
    public final AudioRecorderHolder heightConsumer;

    public WebHeightCallback(WebView webView, AudioRecorderHolder heightConsumer) {
        this.webView = webView;
        this.heightConsumer = heightConsumer;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        String heightValue = (String) value;
        int i = 0;
        if (heightValue != null && !heightValue.isEmpty() && !"null".equals(heightValue)) {
            try {
                // A number may arrive wrapped in quotes; a quoted 1530.5 loses its quotes and
                // truncates to 1530. A parse failure leaves i at 0.
                heightValue = heightValue.replace("\"", "");
                i = (int) Float.parseFloat(heightValue.trim());
            } catch (NumberFormatException e) {
            }
        }
        if (i <= 0) {
            // Fall back to the scaled content height, at least 1200
            WebView webView = this.webView;
            // With a content height of 1000 and a scale of 1.5, the fallback is max(1500, 1200) =
            // 1500.
            i = Math.max((int) (webView.getContentHeight() * webView.getScale()), 1200);
        }
        heightConsumer.accept(i);
    }
}
