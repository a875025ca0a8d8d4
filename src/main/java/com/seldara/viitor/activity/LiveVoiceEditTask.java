/*
 * Runnable that does one of two things, picked by mode. Mode 0 records the LiveVoiceEditGuide as
 * shown and drops the activity's reference to the guide dialog. Any other value refreshes the
 * record button.
 */
package com.seldara.viitor.activity;

public final class LiveVoiceEditTask implements Runnable {
    public final int mode;
    public final LiveVoiceTranscriptionActivity activity;

    public LiveVoiceEditTask(LiveVoiceTranscriptionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int i = LiveVoiceTranscriptionActivity.ZERO;
                activity.rtvtUtils.markGuideShown("LiveVoiceEditGuide");
                activity.editGuideDialog = null;
                break;
            }
            default: {
                int i = LiveVoiceTranscriptionActivity.ZERO;
                activity.updateRecordButton();
                break;
            }
        }
    }
}
