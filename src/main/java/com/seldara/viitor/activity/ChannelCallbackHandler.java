package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity;

import java.util.Map;

/**
 * One adapter for several callback interfaces. Each method casts host to a different activity
 * type, so only the methods matching the host's real class may be called; any other throws
 * ClassCastException.
 */
public final class ChannelCallbackHandler implements NetworkStatusIndicator.StatusListener, GlossaryPresenter.EventTracker, GlossaryPresenter.VocabularySource {
    public final m.c_2 host;

    public ChannelCallbackHandler(m.c_2 activity) {
        this.host = activity;
    }

    @Override // com.seldara.viitor.utils.NetworkStatusIndicator.StatusListener
    public void onStatus(String str) {
        ((FloatingSubActivity) this.host).showNetworkStatus(str);
    }

    @Override // com.seldara.viitor.utils.GlossaryPresenter.EventTracker
    public void track(String str, Map map) {
        // The read of defaultIndex is otherwise unused here.
        int i = LiveVoiceTranscriptionActivity.defaultIndex;
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) this.host;
        // A null map falls back to the parameterless event call rather than passing null on.
        if (map == null) {
            liveVoiceTranscriptionActivity.trackEvent(str);
        } else {
            liveVoiceTranscriptionActivity.trackEventWithParams(str, map);
        }
    }

    @Override // com.seldara.viitor.utils.GlossaryPresenter.VocabularySource
    public String getCurrentId() {
        BaseStruct.NameValue nameValue = ((VoiceActivity) this.host).sourceLang;
        // When no source language is set, an empty id is returned, never null.
        return nameValue != null ? nameValue.codeValue : "";
    }

    /**
     * Precondition: host must be an IntentConfirmationChallengeActivity. The report is sent before
     * the follow-up task is launched.
     */
    public void startChallenge(u8.o_2 event) {
        int i = IntentConfirmationChallengeActivity.c;
        u8.l_2 viewModel = ((IntentConfirmationChallengeActivity) this.host).z();
        String code = String.valueOf(event.b);
        v8.a_2 reporter = viewModel.d;
        // Report how long the challenge has been running, in milliseconds
        W8.c_2.a_2 challengeType = W8.c_2.a_2.IntentConfirmationChallenge;
        Dd.a_2 duration = reporter.c.b(challengeType);
        float millis;
        // If the lookup gives no duration, 0 ms is reported rather than skipping the report.
        if (duration != null) {
            Dd.d_2 unit = Dd.d_2.MILLISECONDS;
            millis = (float) Dd.a_2.l(duration.a, unit);
        } else {
            millis = 0.0F;
        }
        String message = event.c;
        // The final false is passed as-is for every event reported here.
        reporter.a(new v8.b_2.a_2(millis, message, code, false));
        Fd.f_2.b(androidx.lifecycle.g0_2.a(viewModel), null, null,
                new com.stripe.android.challenge.confirmation.h_2(viewModel, event, null), 3);
    }
}
