/*
 * Carries one speech-recognition result into ScreenAudioRecorderService.appendResult, so the
 * append can be queued as a Runnable and done later. The constructor captures the service, the
 * overall start and end times, the segment bounds, the result text, the source text and the result
 * object. run only reads these final fields and hands them to appendResult in that method's
 * argument order.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;

public final class AsrResultRunnable implements Runnable {
    /**
     * The fields are final, so whichever thread calls run sees the values passed to the
     * constructor.
     */
    public final ScreenAudioRecorderService service;
    public final long startMs;
    public final long endMs;
    public final long segmentStartMs;
    public final long segmentEndMs;
    public final String resultText;
    public final String sourceText;
    public final BaseStruct.AsrResult asrResult;

    /**
     * The constructor order differs from the order appendResult takes. Text and the result come
     * before the segment times here and after them in the call.
     */
    public AsrResultRunnable(ScreenAudioRecorderService screenAudioRecorderService, long startMs, long endMs, String resultText, BaseStruct.AsrResult asrResult, String sourceText, long segmentStartMs, long segmentEndMs) {
        this.service = screenAudioRecorderService;
        this.startMs = startMs;
        this.endMs = endMs;
        this.resultText = resultText;
        this.asrResult = asrResult;
        this.sourceText = sourceText;
        this.segmentStartMs = segmentStartMs;
        this.segmentEndMs = segmentEndMs;
    }

    @Override
    public final void run() {
        ScreenAudioRecorderService screenAudioRecorderService = this.service;
        long start = this.startMs;
        long end = this.endMs;
        long segmentStart = this.segmentStartMs;
        long segmentEnd = this.segmentEndMs;
        String text = this.resultText;
        int defaultState = ScreenAudioRecorderService.STATE_DEFAULT;
        // Argument order here is overall times, segment times, result object, result text, then
        // source text.
        screenAudioRecorderService.appendResult(start, end, segmentStart, segmentEnd, this.asrResult, text, this.sourceText);
    }
}
