package com.seldara.viitor.activity;

import com.dorrono.rtvtsdk.p_2;

import voice.VoiceResponse;

/**
 * Given with each uploaded audio frame. Neither success nor failure changes any state.
 */
public final class CompletionCallback implements p_2 {


    @Override
    public final void onSuccess() {
    }

    @Override
    public final void a(VoiceResponse response) {
        response.getMessage();
    }
}
