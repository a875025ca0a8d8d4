package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;

import databinding.ActivityVoiceBinding;

/**
 * The voice screen's language picker has closed: the pair is shown and kept for the rows, and a
 * running session goes on in the new languages on a new stream.
 */
public final class VoiceLanguageCallback implements LanguageUtils.ResultCallback {
    public final VoiceActivity activity;

    public VoiceLanguageCallback(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(boolean sourceChanged, boolean targetChanged) {
        ActivityVoiceBinding binding = (ActivityVoiceBinding) activity.binding;
        binding.sourceLangText.setText(activity.sourceLang.showName);
        binding.targetLangText.setText(activity.targetLang.showName);
        activity.adapter.setHistoryLang(activity.sourceLang, activity.targetLang);
        activity.updateTimbreView();
        if ((sourceChanged || targetChanged) && activity.translating.get()) {
            activity.logWithTag("voice_switch_language", ApiConfig.VOICE_TRANSLATE);
            activity.refreshPage();
            activity.restartSession();
        }
    }
}
