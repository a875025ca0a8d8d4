/*
 * Click handler for the live transcription screen, chosen by type: type 0 runs the screen's back
 * handling, and any other type toggles recording. Stopping tears down audio capture, translation,
 * the session and the timer and reports usage; starting hides the overlays and asks for microphone
 * permission, with TranscriptionCallback taking over after the request.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import app.dispatch3.SwitchActionRunnable;

public final class LiveVoiceRecordClickListener implements View.OnClickListener {

    public final int type;
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceRecordClickListener(LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity, int type) {
        this.type = type;
        this.activity = liveVoiceTranscriptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int initialState = LiveVoiceTranscriptionActivity.INITIAL_STATE;
                this.activity.handleBackPress();
                return;
            default:
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = this.activity;
                // The recording flag decides the direction: true means this click pauses, false
                // means it starts a new capture.
                if (liveVoiceTranscriptionActivity.recording) {
                    liveVoiceTranscriptionActivity.trackEventWithParams("transcription_pause", BaseActivity.createMap("from", "page"));
                    liveVoiceTranscriptionActivity.updateServiceState(false);
                    liveVoiceTranscriptionActivity.appUtils.stopAndRelease();
                    liveVoiceTranscriptionActivity.recording = false;
                    liveVoiceTranscriptionActivity.rtvtUtils.stopTranslate();
                    liveVoiceTranscriptionActivity.runOnUiThread(new SwitchActionRunnable(8, liveVoiceTranscriptionActivity));
                    liveVoiceTranscriptionActivity.updateSubmitButton();
                    RTVTUtils rtvtUtils = liveVoiceTranscriptionActivity.rtvtUtils;
                    // stopSession runs only while a client exists; the id is reset either way.
                    if (rtvtUtils.rtvtClient != null) {
                        // The session id is read before it is zeroed below; swapping these steps
                        // would stop session 0 instead of the active one.
                        rtvtUtils.stopSession(liveVoiceTranscriptionActivity.activeSessionId.get());
                    }
                    liveVoiceTranscriptionActivity.activeSessionId.set(0L);
                    liveVoiceTranscriptionActivity.stopTimer();
                    // The pending row is committed after the timer stops, and only then is usage
                    // for the live transcription source reported.
                    liveVoiceTranscriptionActivity.commitPendingRow();
                    liveVoiceTranscriptionActivity.rtvtUtils.reportUsage(liveVoiceTranscriptionActivity.currentActivity, BaseStruct.AudioFrom.LiveVoiceTranscription);
                    return;
                }
                liveVoiceTranscriptionActivity.transcriptionPanel.hide();
                BannerOverlay bannerOverlay = liveVoiceTranscriptionActivity.bottomPanel;
                if (bannerOverlay != null) {
                    bannerOverlay.hide();
                }
                liveVoiceTranscriptionActivity.removeFloatingView();
                // Marks the start as coming from the page, matching the from=page value sent with
                // the pause event.
                liveVoiceTranscriptionActivity.fromPage = "page";
                // Recording does not start here; it depends on the permission result delivered to
                // TranscriptionCallback.
                liveVoiceTranscriptionActivity.permissionHelper.request(liveVoiceTranscriptionActivity, "android.permission.RECORD_AUDIO", new TranscriptionCallback(liveVoiceTranscriptionActivity));
                return;
        }
    }
}
