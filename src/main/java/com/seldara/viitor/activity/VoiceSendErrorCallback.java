/*
 * Logs any failure reported by the voice-send call and ignores success.
 */
package com.seldara.viitor.activity;

import app.appcontext.Logger;

public final class VoiceSendErrorCallback implements com.dorrono.rtvtsdk.AuthCallback {
    @Override
    public final void onFailure(com.dorrono.rtvtsdk.VoiceResponse error) {
        Logger.log("rtvtchat sendVoice error " + error.getErrorMessage());
    }

    @Override
    public final void onSuccess() {
    }
}
