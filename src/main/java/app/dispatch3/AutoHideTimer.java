/*
 * Counts down eight seconds, then asks the recorder service to auto-hide and passes along the
 * token it was built with. The one-second ticks do nothing.
 */
package app.dispatch3;

import android.os.CountDownTimer;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class AutoHideTimer extends CountDownTimer {
    public final ScreenAudioRecorderService service;
    public final int token;

    public AutoHideTimer(ScreenAudioRecorderService screenAudioRecorderService, int token) {
        // Runs 8000 ms in total with a tick every 1000 ms; only onFinish has an effect.
        super(8000L, 1000L);
        this.service = screenAudioRecorderService;
        this.token = token;
    }

    @Override
    public final void onFinish() {
        service.autoHide(token);
    }

    @Override
    public final void onTick(long p0) {
        // no-op
    }
}
