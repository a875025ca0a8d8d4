/*
 * Adapts three callback interfaces to the activity it holds. Status strings become toasts,
 * glossary tracking events are forwarded to the activity's tracking methods, and the vocabulary
 * source reports the current source language code. Each method casts host to a different activity
 * type, so each instance must hold an activity of the type that the interface it is used through
 * expects.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.NetworkStatusIndicator;

import java.util.Map;

public final class ChannelCallbackHandler implements NetworkStatusIndicator.StatusListener, GlossaryPresenter.EventTracker, GlossaryPresenter.VocabularySource {
    public final androidx.appcompat.app.AppCompatActivity host;

    public ChannelCallbackHandler(androidx.appcompat.app.AppCompatActivity activity) {
        this.host = activity;
    }

    @Override // com.seldara.viitor.utils.NetworkStatusIndicator.StatusListener
    public void onStatus(String str) {
        ((FloatingSubActivity) this.host).showToast(str);
    }

    @Override // com.seldara.viitor.utils.GlossaryPresenter.EventTracker
    public void track(String str, Map map) {
        int i = LiveVoiceTranscriptionActivity.defaultIndex;
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) this.host;
        // A null parameter map selects the parameterless trackEvent, and any other map is passed
        // on with the event name.
        if (map == null) {
            liveVoiceTranscriptionActivity.trackEvent(str);
        } else {
            liveVoiceTranscriptionActivity.trackEventWithParams(str, map);
        }
    }

    @Override // com.seldara.viitor.utils.GlossaryPresenter.VocabularySource
    public String getCurrentId() {
        BaseStruct.NameValue nameValue = ((VoiceActivity) this.host).sourceLang;
        // When no source language is set, an empty string is returned instead of null.
        return nameValue != null ? nameValue.codeValue : "";
    }

}
