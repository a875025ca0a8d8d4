/*
 * Finishes a translate start for the recorder service, and either outcome clears
 * startingTranslate. On progress it also stores the sequence number as session id and installs the
 * same step-to-state listener as ScreenTranslateCallback. It then tells the service the stream has
 * started.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.frame.StepListener;

public final class ScreenTranslateStartCallback implements ProgressCallback {
    public final ScreenAudioRecorderService service;

    public ScreenTranslateStartCallback(ScreenAudioRecorderService screenAudioRecorderService) {
        this.service = screenAudioRecorderService;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        // On error only the flag is cleared; nothing is logged or passed to a listener.
        service.startingTranslate.set(false);
    }

    @Override
    public final void onProgress(long seqNum) {
        System.currentTimeMillis();
        service.sessionId.set(seqNum);
        service.appState.stepListener = new StepListener() {
            @Override
            public void onStep(int msgType) {
                // Type 30 with sub translation on selects state 11 when the pointer is on,
                // otherwise 10.
                if (msgType == 30) {
                    service.appState.isSubTranslationOn();
                    service.appState.isPointerOn();
                    if (service.appState.isSubTranslationOn()) {
                        boolean pointer = service.appState.isPointerOn();
                        service.updateState(pointer ? 11 : 10, pointer);
                    }
                }
            }

            @Override
            public void onStart() {
                // Stream start always sets state 12.
                service.updateState(12, true);
            }
        };
        // The flag is cleared after sessionId and the listener are set, and before the
        // stream-start notice.
        service.startingTranslate.set(false);
        ScreenAudioRecorderService.onStreamStarted(service);
    }
}
