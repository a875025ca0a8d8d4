/*
 * Click listener that asks VoiceActivity for the summary of the id fixed when the listener was
 * made.
 */
package com.seldara.viitor.activity;

import android.view.View;

public final class VoiceClickListener implements View.OnClickListener {
    public final VoiceActivity activity;
    public final long id;

    public VoiceClickListener(VoiceActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        activity.requestSummary(id);
    }
}
