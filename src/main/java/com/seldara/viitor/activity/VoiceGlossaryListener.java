package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;

import java.util.Map;

/**
 * Connects the voice screen's glossary picker to the screen: the stored glossary of voice
 * translation, the screen's event log, and a running session that starts again with the new
 * choice.
 */
public final class VoiceGlossaryListener implements GlossaryPresenter.VocabularySource,
        GlossaryPresenter.EventTracker, GlossaryPresenter.Callback2 {
    public final VoiceActivity activity;

    public VoiceGlossaryListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getCurrentId() {
        return activity.rtvtUtils.getVocabularyId(BaseStruct.AudioFrom.VoiceTranslate);
    }

    @Override
    public void track(String event, Map<String, Object> params) {
        activity.trackEventWithParams(event, params);
    }

    @Override
    public void onChanged() {
        if (activity.translating.get()) {
            activity.restartSession();
        }
    }
}
