package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * Kind 0 stops sending audio to the stream; kind 1 tells the record listener that recording
 * started.
 */
public final class ServiceTask implements Runnable {
    public final int kind;
    public final ScreenAudioRecorderService service;

    public ServiceTask(int kind, ScreenAudioRecorderService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                service.stopSending();
                return;
            default:
                if (service.recordListener != null) {
                    service.recordListener.onSuccess();
                }
        }
    }
}
