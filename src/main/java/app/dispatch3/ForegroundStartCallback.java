/*
 * Finishes a foreground start for the recorder service. On success it records the requested start
 * mode and marks foreground as running; on failure it reports the reason. Both outcomes then run
 * the continuation callback, so the caller goes on either way.
 */
package app.dispatch3;

import app.payment.widget.DispatchRunnable2;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.utils.ForegroundServiceHelper;

public final class ForegroundStartCallback implements ForegroundServiceHelper.ForegroundCallback {
    public final int startMode;
    public final DispatchRunnable2 callback;
    public final ScreenAudioRecorderService service;

    public ForegroundStartCallback(ScreenAudioRecorderService screenAudioRecorderService, int i, DispatchRunnable2 runnable) {
        this.service = screenAudioRecorderService;
        this.startMode = i;
        this.callback = runnable;
    }

    @Override
    public final void onSuccess() {
        // The mode is stored only on success, so a failed start leaves the earlier foregroundMode
        // unchanged.
        service.foregroundMode = startMode;
        service.setForegroundRunning(true);
        callback.run();
    }

    @Override
    public final void onFailure(String failureReason) {
        // The failure reason goes only to the error log; the callback gets no sign that the start
        // failed.
        service.logAgent.reportError("startForeground_error", service.logTag, failureReason);
        callback.run();
    }
}
