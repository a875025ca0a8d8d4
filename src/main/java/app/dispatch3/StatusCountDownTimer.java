package app.dispatch3;

import android.os.CountDownTimer;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * Shows a status line for 3 s, counting the seconds, then clears it unless a newer one replaced it.
 */
public final class StatusCountDownTimer extends CountDownTimer {
    public final ScreenAudioRecorderService service;
    public final int statusRes;

    public StatusCountDownTimer(ScreenAudioRecorderService service, int statusRes) {
        super(3000L, 1000L);
        this.service = service;
        this.statusRes = statusRes;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        service.statusElapsed++;
    }

    @Override
    public final void onFinish() {
        service.statusExpired = true;
        service.statusPending = false;
        new ClearStatusRunnable(service, statusRes).run();
    }
}
