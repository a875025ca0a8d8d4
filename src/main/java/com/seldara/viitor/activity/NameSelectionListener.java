/*
 * After a language pick, shows the new source language, passes its code to the transcription
 * adapter, resyncs the vocabulary and restarts the session if recording. Also supplies the current
 * source code to the glossary presenter.
 */
package com.seldara.viitor.activity;

import app.ui.binding.ActivityBinding;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;

/** 同传选择回调，变更来源语言。 */
public final class NameSelectionListener implements LanguageUtils.ResultCallback, GlossaryPresenter.VocabularySource {

    public final LiveVoiceTranscriptionActivity activity;

    public NameSelectionListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean sourceChanged, boolean targetChanged) {
        ((ActivityBinding) activity.binding).sourceLabel.setText(activity.sourceLanguage.showName);
        LiveTranscriptionAdapter adapter = activity.transcriptionAdapter;
        BaseStruct.NameValue language = activity.sourceLanguage;
        if (language != null) {
            String codeValue = language.codeValue;
            // A null code is stored as an empty string.
            adapter.sourceLangCode = codeValue == null ? "" : codeValue;
        }
        activity.transcriptionController.syncVocabulary();
        // A session is re-requested only while recording, so the new language takes effect
        // mid-recording.
        if (activity.recording) {
            activity.requestSession();
        }
    }

    @Override
    public String getCurrentId() {
        BaseStruct.NameValue language = activity.sourceLanguage;
        // Returns the empty string when no source language is set; a set language with a null code
        // returns null.
        return language != null ? language.codeValue : "";
    }
}
