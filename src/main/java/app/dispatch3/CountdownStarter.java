/*
 * Shows a status message on the service's status line and starts a StatusCountDownTimer for it,
 * after first cancelling earlier status tasks and any running countdown.
 */
package app.dispatch3;

import android.view.View;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class CountdownStarter implements Runnable {
    public final ScreenAudioRecorderService service;
    public final int statusRes;

    public CountdownStarter(ScreenAudioRecorderService service, int statusRes) {
        this.service = service;
        this.statusRes = statusRes;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int res = this.statusRes;
        // With no status view, nothing changes, including timers that are already running.
        if(this.service.statusTextView != null) {
            this.service.cancelStatusTasks();
            // The old countdown is cancelled and dropped before the status fields are reset for
            // the new one.
            if(this.service.countDownTimer != null) {
                this.service.countDownTimer.cancel();
                this.service.countDownTimer = null;
            }
            // These fields are reset before the timer is created, so the new countdown starts at
            // zero elapsed and not expired; currentStatusRes also lets a later ClearStatusRunnable
            // for this res match.
            this.service.statusActive = true;
            this.service.statusPending = true;
            this.service.statusRes = res;
            this.service.statusElapsed = 0;
            this.service.statusExpired = false;
            this.service.currentStatusRes = res;
            this.service.statusTextView.setText(this.service.getString(res));
            this.service.statusTextView.setVisibility(View.VISIBLE);
            this.service.onStatusChanged(res, true);
            this.service.statusTimer = new StatusCountDownTimer(this.service, res);
            this.service.statusTimer.start();
        }
    }
}
