/*
 * Handles the result of a foreground start for RTVTForegroundService. Success and failure are
 * treated alike: when the service has a listener, a DispatchRunnable of type 2 is posted to the
 * main thread.
 */
package app.dispatch3;

import app.payment.widget.DispatchRunnable;

import com.seldara.viitor.MyService.RTVTForegroundService;
import com.seldara.viitor.utils.ForegroundServiceHelper;

public final class ForegroundCallback implements ForegroundServiceHelper.ForegroundCallback {
    public final RTVTForegroundService service;

    public ForegroundCallback(RTVTForegroundService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess() {
        if (service.listener != null) {
            DispatchRunnable task = new DispatchRunnable(2, service);
            service.utils.runOnMainThread(task);
        }
    }

    @Override
    public final void onFailure(String message) {
        // Failure follows the same path as success, and the failure message is not used.
        if (service.listener != null) {
            DispatchRunnable task = new DispatchRunnable(2, service);
            service.utils.runOnMainThread(task);
        }
    }
}
