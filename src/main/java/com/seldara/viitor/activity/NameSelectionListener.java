package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.LanguageSelectAdapter;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;

/** 同传选择回调，变更来源语言。 */
public final class NameSelectionListener implements LanguageSelectAdapter.SelectListener, GlossaryPresenter.GlossarySource {

    public final LiveVoiceTranscriptionActivity activity;

    public NameSelectionListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(LanguageSelectAdapter.LanguageItem item) {
        activity.binding.sourceLabel.setText(activity.sourceLanguage.showName);
        LiveTranscriptionAdapter adapter = activity.transcriptionAdapter;
        BaseStruct.NameValue language = activity.sourceLanguage;
        // A null language keeps the adapter's previous code, and a null code becomes an empty
        // string.
        if (language != null) {
            String codeValue = language.codeValue;
            adapter.languageCode = codeValue == null ? "" : codeValue;
        }
        activity.transcriptionController.onLanguageChanged();
        // A new session is requested only while recording.
        if (activity.recording) {
            activity.requestSession();
        }
    }

    @Override
    public String getCurrentId() {
        BaseStruct.NameValue language = activity.sourceLanguage;
        return language != null ? language.codeValue : "";
    }
}
