/*
 * Reports a permission request outcome to the web page through WebChatJsBridge. onShow sends a
 * grant, and onHide sends a denial with the reason denied or denied_forever.
 */
package com.seldara.viitor.activity;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import com.seldara.viitor.frame.LifecycleListener;

public final class PermissionResultCallback implements LifecycleListener {

    public final WebChatJsBridge bridge;
    public final String permission;

    public PermissionResultCallback(WebChatJsBridge webChatJsBridge, String str) {
        this.bridge = webChatJsBridge;
        this.permission = str;
    }

    @Override
    public final void onShow() {
        // A grant sends a null reason, which sendPermissionResult leaves out of the JSON.
        this.bridge.sendPermissionResult(this.permission, (String) null, true);
    }

    @Override
    public final void onHide() {
        // No rationale left to show after a refusal means "don't ask again" was chosen.
        boolean z = !ActivityCompat.shouldShowRequestPermissionRationale(bridge.activity, "android.permission.RECORD_AUDIO");
        // The rationale is checked for RECORD_AUDIO. The permission field is sent as the first
        // argument of the page callback.
        this.bridge.sendPermissionResult(this.permission, z ? "denied_forever" : "denied", false);
    }
}
