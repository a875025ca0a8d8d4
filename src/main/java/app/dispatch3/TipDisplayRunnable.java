/*
 * Shows or hides the service's tip text and restarts its countdown timer. Any shown tip other than
 * the waiting-for-audio and player-muted messages is treated as a stop: capture stops, the
 * capturing flag and pause state are cleared, and elapsed seconds are reset. The tip view is
 * changed only when its state would differ. Then its text, the current tip id and a fresh
 * RecordingCountdownTimer are set.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.seldara.viitor.MyService.RecordingCountdownTimer;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class TipDisplayRunnable implements Runnable {
    public final ScreenAudioRecorderService service;
    public final boolean visible;
    public final int messageResId;

    public TipDisplayRunnable(int messageResId, ScreenAudioRecorderService screenAudioRecorderService, boolean visible) {
        this.service = screenAudioRecorderService;
        this.visible = visible;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        int visibility;
        ScreenAudioRecorderService screenAudioRecorderService = this.service;
        boolean show = this.visible;
        int resId = this.messageResId;
        int defaultState = ScreenAudioRecorderService.STATE_DEFAULT;
        screenAudioRecorderService.getClass();
        // A resId of 0 or below means no message, so hiding or an empty tip never stops capture.
        if (show && resId > 0 && !(resId == R.string.floating_tip_waiting_audio || resId == R.string.floating_tip_player_muted)) {
            screenAudioRecorderService.stopCapture();
            screenAudioRecorderService.capturing.set(false);
            screenAudioRecorderService.paused = false;
            screenAudioRecorderService.elapsedSeconds = 0;
        }
        TextView textView = screenAudioRecorderService.tipView;
        // Skips the update when asked to show the same tip that is already visible.
        if (textView != null && (!show || textView.getVisibility() != 0 || screenAudioRecorderService.currentTipResId != resId)) {
            // Also skips hiding a view that is already gone (8); visibility 0 means visible.
            if (show || textView.getVisibility() != 8) {
                if (show) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                textView.setVisibility(visibility);
                // The progress state is reset on every change except showing the waiting tip.
                if (!(show && resId == R.string.floating_tip_waiting_audio)) {
                    screenAudioRecorderService.setProgressState(0, false);
                }
                if (resId > 0) {
                    textView.setText(screenAudioRecorderService.getString(resId));
                }
                // currentTipResId is 0 while hidden, so showing any tip afterwards passes the
                // duplicate check above.
                screenAudioRecorderService.currentTipResId = show ? resId : 0;
                // The prior timer is cancelled first so only one runs; a new timer starts even
                // when hiding.
                CountDownTimer countDownTimer = screenAudioRecorderService.tipTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                screenAudioRecorderService.tipTimer = new RecordingCountdownTimer(screenAudioRecorderService, resId);
                screenAudioRecorderService.tipTimer.start();
            }
        }
    }
}
