package com.seldara.viitor.activity;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Receives the page's answer to a back press; "true" means the page handled it,
 * otherwise the WebView goes back or the default back handling runs.
 */
public final class WebBackPressCallback implements ValueCallback<String> {

    public final WebChatActivity activity;
    public final WebChatBackCallback callback;

    public WebBackPressCallback(WebChatActivity webChatActivity, WebChatBackCallback webChatBackCallback) {
        this.activity = webChatActivity;
        this.callback = webChatBackCallback;
    }

    @Override
    public final void onReceiveValue(String str) {
        String str2 = (String) str;
        // Reads the static field; the value is not used.
        String tag = WebChatActivity.TAG;
        WebChatActivity webChatActivity = activity;
        // Exact match only; null or any other value, including a JSON-quoted "true", falls through
        // to native back handling.
        if ("true".equals(str2)) {
            return;
        }
        WebView webView = webChatActivity.webView;
        if (webView == null || !webView.canGoBack()) {
            WebChatBackCallback webChatBackCallback = callback;
            if (webChatBackCallback != null) {
                // Disabled first so the re-dispatched back press skips this callback instead of
                // looping back into it.
                webChatBackCallback.setEnabled(false);
                webChatActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Without a callback there is no handler to bypass, so the activity closes directly.
            webChatActivity.finish();
            return;
        }
        webChatActivity.webView.goBack();
    }
}
