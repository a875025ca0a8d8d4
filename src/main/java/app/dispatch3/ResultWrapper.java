/*
 * Stores the value a stream-id request reports through onProgress as the service's sessionId;
 * errors are ignored.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.ProgressCallback;

/**
 * Progress callback of a stream id request; target must be a ScreenAudioRecorderService.
 */
public final class ResultWrapper implements ProgressCallback {

    /**
     * Kept as Object and cast on every progress call, so a target that is not the service fails
     * there with ClassCastException.
     */
    public final Object target;

    @Override
    public void onProgress(long startTime) {
        ScreenAudioRecorderService screenAudioRecorderService = (ScreenAudioRecorderService) this.target;
        screenAudioRecorderService.sessionId.set(startTime);
    }

    @Override
    public void onError(int i, String str) {

    }

    public ResultWrapper(Object obj) {
        this.target = obj;
    }
}
