/*
 * Connects WebChatActivity to its WebView in both directions. postMessage is exposed to page
 * script and hands its string to the UI thread. sendPermissionResult calls a global page callback
 * with an id string and a JSON result.
 */
package com.seldara.viitor.activity;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.runnables.MixedActionRunnable;

import java.util.Locale;

import org.json.JSONObject;

public final class WebChatJsBridge {
    public final WebChatActivity activity;
    public final WebView webView;

    public WebChatJsBridge(WebChatActivity webChatActivity2, WebView webView2) {
        this.activity = webChatActivity2;
        this.webView = webView2;
    }

    public final void sendPermissionResult(String str, String str2, boolean z) {
        // A null or empty id sends nothing to the page.
        if (str != null && !str.isEmpty()) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("granted", z);
                // A reason is added only on denial, so a grant produces {"granted":true}.
                if (!z && str2 != null) {
                    jSONObject.put("reason", str2);
                }
                // Backslashes are escaped before quotes so the escapes added for quotes are not
                // doubled; an id a'b becomes a\'b inside the single-quoted literal. The && guard
                // skips the call when the page has not defined the callback.
                this.webView.evaluateJavascript(String.format(Locale.US, "window.__VIVITALK_NATIVE_CALLBACK__ && window.__VIVITALK_NATIVE_CALLBACK__('%s', %s)", new Object[]{str.replace("\\", "\\\\").replace("'", "\\'"), jSONObject.toString()}), (ValueCallback) null);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @JavascriptInterface
    public void postMessage(String str) {
        this.activity.runOnUiThread(new MixedActionRunnable(this, 4, str));
    }
}
