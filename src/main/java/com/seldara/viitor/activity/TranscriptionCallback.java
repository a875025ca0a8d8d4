/*
 * When notified to show, starts the foreground service and then requests permissions through the
 * activity's helper. Both onShow and onHide of the inner listener call startRecording, so
 * recording starts whichever outcome the helper reports.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.LifecycleListener;

public final class TranscriptionCallback implements LifecycleListener {

    public final LiveVoiceTranscriptionActivity activity;

    public TranscriptionCallback(LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity) {
        this.activity = liveVoiceTranscriptionActivity;
    }
    @Override
    public final void onShow() {
        int index = LiveVoiceTranscriptionActivity.defaultIndex;
        LiveVoiceTranscriptionActivity activity = this.activity;
        // The foreground service is started before the permission request, not after it completes.
        activity.startForegroundService();
        activity.permissionHelper.request(activity, new LifecycleListener() {
            @Override
            public final void onShow() {
                LiveVoiceTranscriptionActivity.startRecording(TranscriptionCallback.this.activity);
            }
            @Override
            public final void onHide() {
                LiveVoiceTranscriptionActivity.startRecording(TranscriptionCallback.this.activity);
            }
        });
    }
}
