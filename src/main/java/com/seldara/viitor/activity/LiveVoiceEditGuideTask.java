package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.R;

import app.guide.GuideOverlay;

/**
 * Shows the first-use guide of the live transcription screen's edit toggle, once the toggle is
 * laid out. Its end marks the guide seen (LiveVoiceEditTask mode 0).
 */
public final class LiveVoiceEditGuideTask implements Runnable {
    public final LiveVoiceTranscriptionActivity activity;
    public final View anchor;

    public LiveVoiceEditGuideTask(LiveVoiceTranscriptionActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed() || anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        GuideOverlay guide = new GuideOverlay(activity, activity.rtvtUtils,
                new GuideOverlay.Step[]{new GuideOverlay.Step(anchor, R.string.guide_live_voice_edit, true)},
                new LiveVoiceEditTask(activity, 0), "live_transcription_edit");
        activity.editGuideDialog = guide;
        guide.show();
    }
}
