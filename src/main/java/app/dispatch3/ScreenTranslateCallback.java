/*
 * Handles the result of starting floating-subtitle translation. On progress it installs a step
 * listener that maps stream messages to service states, logs the start, stores the sequence number
 * as session id, tells the service the stream has started, then starts screen translation. Errors
 * from the request, or exceptions from starting translation, are posted to the main thread for the
 * translate listener.
 */
package app.dispatch3;

import app.payment.widget.DispatchRunnable2;
import app.tasks.ErrorTask;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.frame.StepListener;

public final class ScreenTranslateCallback implements ProgressCallback {
    public final ScreenAudioRecorderService service;

    public ScreenTranslateCallback(ScreenAudioRecorderService screenAudioRecorderService) {
        this.service = screenAudioRecorderService;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        // When no translate listener is set, the error is dropped.
        if (service.translateListener != null) {
            service.appState.runOnMainThread(new ErrorRunnable(errorCode, 0, this, errorMessage));
        }
    }

    @Override
    public final void onProgress(long seqNum) {
        // The step listener is replaced on every progress call and is in place before
        // onStreamStarted and startScreenTranslate run.
        service.appState.stepListener = new StepListener() {
            @Override
            public void onStep(int msgType) {
                // Only message type 30 is acted on. With sub translation on, the state becomes 11
                // when the pointer is on and 10 otherwise, with the pointer flag passed as the
                // second argument.
                if (msgType == 30) {
                    // The results of these two calls are thrown away; only the checks inside the
                    // if decide the state.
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
                // A stream start always moves the service to state 12 with flag true.
                service.updateState(12, true);
            }
        };
        System.currentTimeMillis();
        // The log payload is built from the FloatSub source, this sequence number and the
        // service's language pair.
        String payload = service.appState.buildStreamLog(BaseStruct.AudioFrom.FloatSub, seqNum, service.srcLang, service.dstLang);
        service.logAgent.sendLog("float_sub_success", service.logTag, payload);
        service.sessionId.set(seqNum);
        ScreenAudioRecorderService.onStreamStarted(service);
        try {
            // A DispatchRunnable2 of type 3 wraps this callback as the continuation that
            // startScreenTranslate receives.
            service.startScreenTranslate(new DispatchRunnable2(3, this));
        } catch (Exception ex) {
            ex.printStackTrace();
            service.logAgent.reportError("startScreenTranslate", service.logTag, ex.getMessage());
            if (service.translateListener != null) {
                service.appState.runOnMainThread(new ErrorTask(this, 2, ex));
            }
        }
    }
}
