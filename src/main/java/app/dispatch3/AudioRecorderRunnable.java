/*
 * Wraps a deferred action on the recorder service so it can be run later as a Runnable; type 0
 * recomputes the layout size, and every other type hides the floating view.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/** Runnable that performs one of two deferred actions, chosen by {@code type}, on the recorder service. */
public final class AudioRecorderRunnable implements Runnable {
    public final int type;
    public final ScreenAudioRecorderService service;

    public AudioRecorderRunnable(ScreenAudioRecorderService service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final void run() {
        ScreenAudioRecorderService service = this.service;
        // Any type other than 0 falls into the default branch, so an unexpected code still hides
        // the floating view.
        switch (type) {
            case 0:
                service.adjustLayoutSize();
                service.new_floating.getHeight();
                service.new_floating.getWidth();
                return;
            default:
                service.setFloatingVisible(false);
                return;
        }
    }
}
