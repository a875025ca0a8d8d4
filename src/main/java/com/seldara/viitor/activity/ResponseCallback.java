package com.seldara.viitor.activity;

import rpc.VoiceResponse;

public final class ResponseCallback implements com.dorrono.rtvtsdk.p_2 {
    @Override
    public final void a(VoiceResponse event) {
        event.release();
    }

    @Override
    public final void onSuccess() {
    }
}
