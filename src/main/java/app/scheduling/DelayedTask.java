package app.scheduling;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * Kind 2: the delayed second handling of a server overload, queued while the first was throttled.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final ScreenAudioRecorderService service;

    public DelayedTask(int kind, ScreenAudioRecorderService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        service.handleOverload(true);
    }
}
