/*
 * Fires once, 5 s after start, and onTick does nothing. In auto-restart mode it may send the
 * recorder action 10 and stop. Otherwise it clears the recorder's retry and resume state when the
 * status shows a waiting-audio or muted tip, resets the status and hides the countdown view.
 */
package com.seldara.viitor.MyService;

import com.seldara.viitor.R;
import android.os.CountDownTimer;
import android.view.View;

public final class RecordingCountdownTimer extends CountDownTimer {
  public final ScreenAudioRecorderService recorder;
  public final int mode;

  public RecordingCountdownTimer(ScreenAudioRecorderService recorder, int mode) {
    super(5000, 1000);
    this.recorder = recorder;
    this.mode = mode;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    if (mode == R.string.recording_auto_restart) {
      recorder.shouldRestart();
      if (recorder.shouldRestart()) {
        recorder.handleAction(10, false);
        return;
      }
    }
    // Without a countdown view there is no status to reset or view to hide.
    if (recorder.countdownView == null) {
      return;
    }

    int g = recorder.statusTextId;
    if (g == R.string.floating_tip_waiting_audio || g == R.string.floating_tip_player_muted) {
      recorder.retryPending = false;
      recorder.resumePending = false;
      recorder.retryCount = 0;
    }

    recorder.updateStatus(0, false);
    recorder.countdownView.setVisibility(View.GONE);
  }
}
