package com.seldara.viitor.MyService;

import android.os.CountDownTimer;
import android.view.View;

public final class RecordingCountdownTimer extends CountDownTimer {
  public final ScreenAudioRecorderService recorder;
  public final int mode;

  public RecordingCountdownTimer(ScreenAudioRecorderService recorder, int mode) {
    // onFinish fires once after 5 seconds. The 1-second ticks do nothing.
    super(5000, 1000);
    this.recorder = recorder;
    this.mode = mode;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    // In this mode, a positive shouldRestart hands off to handleAction(10) and skips the status
    // reset below.
    if (mode == 2131953526) {
      recorder.shouldRestart();
      if (recorder.shouldRestart()) {
        recorder.handleAction(10, false);
        return;
      }
    }
    if (recorder.countdownView == null) {
      return;
    }

    int g = recorder.statusTextId;
    // For these two status texts, the retry and resume state is cleared before the status resets.
    if (g == 2131952263 || g == 2131952265) {
      recorder.retryPending = false;
      recorder.resumePending = false;
      recorder.retryCount = 0;
    }

    recorder.updateStatus(0, false);
    recorder.countdownView.setVisibility(View.GONE);
  }
}
