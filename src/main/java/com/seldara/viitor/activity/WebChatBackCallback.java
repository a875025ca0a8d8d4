/*
 * Routes the back gesture to the chat web page first. With no WebView the activity simply
 * finishes. Otherwise a script asks a back handler defined on the page's window whether it took
 * the press, and WebBackPressCallback receives the true or false answer.
 */
package com.seldara.viitor.activity;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

public final class WebChatBackCallback extends OnBackPressedCallback {
    public final WebChatActivity activity;

    public WebChatBackCallback(WebChatActivity webChatActivity) {
        // true enables the callback at once, so it intercepts back presses from the moment it is
        // registered.
        super(true);
        this.activity = webChatActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        WebChatActivity webChatActivity = this.activity;
        WebView webView = webChatActivity.webView;
        if (webView == null) {
            webChatActivity.finish();
        } else {
            webView.evaluateJavascript("(function(){try{if(typeof window.__VIVITALK_HANDLE_BACK__==='function'){return !!window.__VIVITALK_HANDLE_BACK__();}return false;}catch(e){return false;}})()", new WebBackPressCallback(webChatActivity, this));
        }
    }
}
