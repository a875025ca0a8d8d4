package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ErrorCallback;

public final class VoiceResultForwarder implements ErrorCallback {
    public final VoiceActivity parent;

    public VoiceResultForwarder(VoiceActivity activity) {
        this.parent = activity;
    }

    @Override
    public final void onError(int code, String message) {
        // The error code is dropped, and only the message reaches showMessage.
        parent.showMessage(message);
    }
}
