/*
 * Callback passed to sendVoice for every audio chunk. On failure it reads the error message and
 * discards it; on success it does nothing.
 */
package com.seldara.viitor.activity;

import com.dorrono.rtvtsdk.VoiceResponse;

public final class ResponseCallback implements com.dorrono.rtvtsdk.AuthCallback {
    @Override
    public final void onFailure(VoiceResponse event) {
        event.getErrorMessage();
    }

    @Override
    public final void onSuccess() {
    }
}
