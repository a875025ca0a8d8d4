package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;

/**
 * Connects the live transcription screen's glossary to the screen: the stored glossary of live
 * transcription and a running recording that opens a new session with the new choice.
 */
public final class LiveVoiceGlossaryListener implements GlossaryPresenter.VocabularySource,
        GlossaryPresenter.Callback2 {
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceGlossaryListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getCurrentId() {
        return activity.rtvtUtils.getVocabularyId(BaseStruct.AudioFrom.LiveVoiceTranscription);
    }

    @Override
    public void onChanged() {
        if (activity.recording) {
            activity.requestSession();
        }
    }
}
