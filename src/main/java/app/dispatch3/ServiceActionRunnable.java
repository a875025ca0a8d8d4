/*
 * Wraps one call to the service's showStatus, with the status resource fixed at construction, so
 * that call can be posted or scheduled as a Runnable.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class ServiceActionRunnable implements Runnable {
    public final ScreenAudioRecorderService service;
    public final int statusRes;

    public ServiceActionRunnable(ScreenAudioRecorderService service, int statusRes) {
        this.service = service;
        this.statusRes = statusRes;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int state = ScreenAudioRecorderService.STATE_DEFAULT;
        this.service.showStatus(this.statusRes);
    }
}
