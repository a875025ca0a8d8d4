/*
 * Starts the voice service when shown, then requests permissions. The translate flow starts from
 * either callback of that request, so it runs whichever way the request ends.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.LifecycleListener;

public final class VoiceStartCallback implements LifecycleListener {
    public final VoiceActivity activity;
    public VoiceStartCallback(VoiceActivity activity) { this.activity = activity; }
    @Override public void onShow() {
        VoiceActivity host = activity;
        host.startService2();
        host.permissionHelper.request(host, new LifecycleListener() {
            @Override public void onShow() { VoiceActivity.startTranslateFlow(VoiceStartCallback.this.activity); }
            @Override public void onHide() { VoiceActivity.startTranslateFlow(VoiceStartCallback.this.activity); }
        });
    }
}
