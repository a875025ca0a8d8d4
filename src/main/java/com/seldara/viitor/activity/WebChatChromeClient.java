/*
 * Forwards each WebView permission request from the chat page to a DispatchTask that runs on the
 * activity's UI thread.
 */
package com.seldara.viitor.activity;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import app.tasks.DispatchTask;

public final class WebChatChromeClient extends WebChromeClient {
    public final WebChatActivity activity;

    public WebChatChromeClient(WebChatActivity webChatActivity) {
        this.activity = webChatActivity;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        this.activity.runOnUiThread(new DispatchTask(this, 4, permissionRequest));
    }
}
