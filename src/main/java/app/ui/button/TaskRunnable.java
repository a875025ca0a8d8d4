/*
 * Carries one deferred UI or service action chosen by kind, applied to a target cast to the type
 * that kind expects. Kinds 0, 1 and 4 do nothing, and kinds 2 to 11 each drive one screen or
 * service. Any other value stops recording on the activity held by a VoiceSwitchLanguageListener.
 * Unlike DispatchRunnable, the constructor takes kind before target and there is no payload.
 */
package app.ui.button;

import app.ui.binding.ActivityBinding;
import app.guide.GuideOverlay;

import android.os.SystemClock;

import com.google.android.material.button.MaterialButton;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.VoiceSwitchLanguageListener;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.TranscriptionTimerTickListener;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.BaseStruct;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2: {
                // Clears restartPending before the recording state is updated to false.
                ScreenAudioRecorderService screenAudioRecorderService = (ScreenAudioRecorderService) target;
                screenAudioRecorderService.restartPending.set(false);
                screenAudioRecorderService.updateRecordingState(false);
                return;
            }
            case 3: {
                ((GuideOverlay) target).positionStep();
                return;
            }
            case 4:
                return;
            case 5: {
                ComicActivity comicActivity = (ComicActivity) target;
                // Clears the language name list before launching the picker, which is filtered to
                // any image type.
                comicActivity.languageNames.clear();
                comicActivity.filePicker.launch("image/*");
                return;
            }
            // Same image filter, with null as the second launch argument.
            case 6: {
                ((FeedbackActivity) target).pickImageLauncher.launch("image/*", null);
                return;
            }
            case 7: {
                // languageChanged is reset first so that updateControls sees it as false.
                FloatingSubActivity floatingSubActivity = ((FloatingSubActivity.RequestCallback) target).outer;
                floatingSubActivity.languageChanged = false;
                floatingSubActivity.runOnUiSafe();
                floatingSubActivity.updateControls();
                return;
            }
            case 8: {
                ((HomeNewActivity.ResultCallback) target).outer.loadingDialog.hide();
                return;
            }
            case 9: {
                LiveVoiceTranscriptionActivity.RecordStartCallback callback = (LiveVoiceTranscriptionActivity.RecordStartCallback) target;
                // start2 reports failure as a non-empty message; an empty string means recording
                // started.
                String error = callback.outer.appUtils.start2(BaseStruct.RecordMode.MICROPHONE, false);
                if (!error.isEmpty()) {
                    // Failure path: turns recording off, stops translation, clears pendingStart
                    // and shows the message in a dialog.
                    LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = callback.outer;
                    liveVoiceTranscriptionActivity.recording = false;
                    liveVoiceTranscriptionActivity.rtvtUtils.stopTranslate();
                    liveVoiceTranscriptionActivity = callback.outer;
                    liveVoiceTranscriptionActivity.pendingStart = false;
                    liveVoiceTranscriptionActivity.showDialogMessage(error);
                    return;
                } else {
                    // Success path: marks the activity ready and recording, clears the scroll and
                    // stop flags, and refreshes the submit button.
                    LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = callback.outer;
                    liveVoiceTranscriptionActivity.readyToRecord = true;
                    liveVoiceTranscriptionActivity.recording = true;
                    liveVoiceTranscriptionActivity.userScrolledAway = false;
                    liveVoiceTranscriptionActivity.scrollPaused = false;
                    liveVoiceTranscriptionActivity.stopRequested = false;
                    liveVoiceTranscriptionActivity.updateSubmitButton();

                    LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity2 = callback.outer;
                    liveVoiceTranscriptionActivity2.getClass();
                    // The chronometer base is moved back by the saved time so it resumes from
                    // there. With savedElapsed 30000 ms and elapsedRealtime 100000 ms the base is
                    // 70000 and the display starts at 00:30. The tick listener is attached before
                    // start.
                    long savedElapsed = liveVoiceTranscriptionActivity2.savedElapsed;
                    ((ActivityBinding) liveVoiceTranscriptionActivity2.binding).controlPanel.timer.setBase(SystemClock.elapsedRealtime() - savedElapsed);

                    ((ActivityBinding) callback.outer.binding).controlPanel.timer.setOnChronometerTickListener(new TranscriptionTimerTickListener(callback.outer));
                    ((ActivityBinding) callback.outer.binding).controlPanel.timer.start();
                    callback.outer.updateRecordButton();
                    return;
                }

            }
            // Scrolls the translation view back to its top-left corner.
            case 10: {
                int ignored = TextTranslateActivity.NONE;
                ((TextTranslateActivity) target).binding.translation.scrollTo(0, 0);
                return;
            }
            case 11: {
                // manualStop is set before recording is turned off; pending temporary translation
                // is then handled, translation stops and the send button is refreshed.
                VoiceActivity voiceActivity = (VoiceActivity) target;
                voiceActivity.manualStop = true;
                voiceActivity.setRecording(false);
                voiceActivity.adapter.dealTempTranslate();
                voiceActivity.rtvtUtils.stopTranslate();
                voiceActivity.updateSendButton();
                return;
            }
            // Reached for any kind outside 0 to 11; the target must be a
            // VoiceSwitchLanguageListener.
            default: {
                VoiceActivity voiceActivity = ((VoiceSwitchLanguageListener) target).activity;
                voiceActivity.runOnUiSafe();
                voiceActivity.setRecording(false);
                return;
            }
        }
    }

    /**
     * Argument order is kind, then target.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
