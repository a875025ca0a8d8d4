/*
 * Completion handler given to each sendVoice call from ChatActivity's recorder callback; neither
 * outcome changes any state.
 */
package com.seldara.viitor.activity;

import com.dorrono.rtvtsdk.AuthCallback;

import com.dorrono.rtvtsdk.VoiceResponse;

public final class CompletionCallback implements AuthCallback {


    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(VoiceResponse response) {
        response.getErrorMessage();
    }
}
