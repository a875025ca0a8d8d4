/*
 * Carries a message code and a flag to the recorder service and calls startRecorder with them when
 * run. This lets the recorder start be queued as a Runnable and happen later.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class RecorderStartTask implements Runnable {
    public final ScreenAudioRecorderService service;
    public final int msg;
    public final boolean enabled;

    public RecorderStartTask(int msg, ScreenAudioRecorderService service, boolean enabled) {
        this.service = service;
        this.msg = msg;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int notificationId = ScreenAudioRecorderService.NOTIFICATION_ID;
        int msg = this.msg;
        boolean enabled = this.enabled;
        service.startRecorder(msg, enabled);
    }
}
