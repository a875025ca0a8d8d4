package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * Kind 1: handles a server overload on the service's handler as soon as it is reported.
 */
public final class HandlerTask implements Runnable {
    public final ScreenAudioRecorderService service;
    public final int kind;

    public HandlerTask(ScreenAudioRecorderService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        service.handleOverload(false);
    }
}
