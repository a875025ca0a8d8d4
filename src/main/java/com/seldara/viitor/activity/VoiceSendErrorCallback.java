package com.seldara.viitor.activity;

import app.appcontext.Logger;

/**
 * A failed frame send is only logged, and the frame is not resent.
 */
public final class VoiceSendErrorCallback implements com.dorrono.rtvtsdk.k_2 {
    @Override
    public final void a(com.dorrono.rtvtsdk.i_2 error) {
        Logger.error("rtvtchat sendVoice error " + error.a());
    }

    @Override
    public final void b() {
    }
}
