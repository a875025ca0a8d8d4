package app.dispatch3;

import app.factory.ValueFactory;
import app.factory.ValueSource;
import app.result.ResultHolder;
import app.result.ResultValue;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.ProgressCallback;

/**
 * Serves two roles. target must be a ValueSource when used as a factory and a
 * ScreenAudioRecorderService when used as a progress callback, or the cast throws.
 */
public final class ResultWrapper implements ProgressCallback, ValueFactory {

    public final Object target;

    @Override
    public Object create() {
        ValueSource source = (ValueSource) target;
        ResultValue value = (ResultValue) source.provide();
        return new ResultHolder(value);
    }

    @Override
    public void onProgress(long startTime) {
        ScreenAudioRecorderService screenAudioRecorderService = (ScreenAudioRecorderService) this.target;
        screenAudioRecorderService.streamId.set(startTime);
    }

    /**
     * Errors are ignored, so streamId stays unchanged on failure.
     */
    @Override
    public void onError(int i, String str) {

    }

    public ResultWrapper(Object obj) {
        this.target = obj;
    }
}
