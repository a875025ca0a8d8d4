package com.seldara.viitor.activity;

import java.util.ArrayList;

import permission.PermissionCallback;

public final class PermissionResultCallback implements PermissionCallback {

    public final WebChatJsBridge bridge;
    public final String permission;

    public PermissionResultCallback(WebChatJsBridge webChatJsBridge, String str) {
        this.bridge = webChatJsBridge;
        this.permission = str;
    }

    @Override
    public final void onGranted(boolean z) {
        // A granted result is sent with no reason.
        this.bridge.sendPermissionResult(this.permission, (String) null, z);
    }

    @Override
    public final void onDenied(ArrayList arrayList, boolean z) {
        // A denial carries "denied_forever" when the flag is set and "denied" otherwise.
        this.bridge.sendPermissionResult(this.permission, z ? "denied_forever" : "denied", false);
    }
}
