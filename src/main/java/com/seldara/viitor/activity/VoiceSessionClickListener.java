package com.seldara.viitor.activity;

import android.view.View;

/** Forwards clicks to the activity together with the bound session id. */
public final class VoiceSessionClickListener implements View.OnClickListener {

    public final LiveVoiceTranscriptionActivity activity;
    public final long sessionId;

    public VoiceSessionClickListener(LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity, long j) {
        this.activity = liveVoiceTranscriptionActivity;
        this.sessionId = j;
    }

    @Override
    public final void onClick(View view) {
        // Reads the static field; the value is not used.
        int index = LiveVoiceTranscriptionActivity.defaultIndex;
        // The session id is fixed at construction, so each session row needs its own listener.
        activity.scheduleSummaryRequest(sessionId);
    }
}
