/*
 * Delivers one recognition result to the screen audio recorder service, skipping all work if the
 * floating subtitle activity is destroyed or finishing. The service's appendResult decides whether
 * the result is taken. The activity schedules its guide only when appendResult returns true and
 * the list is neither being touched nor scrolled by the user.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.adapter.FloatSubAdapter;
import com.seldara.viitor.frame.BaseStruct;

/** Hands a recognition result to the recorder service and schedules the guide when the service accepts it. */
public final class FloatingRecognizeTask implements Runnable {
    public final FloatingSubActivity activity;
    public final ScreenAudioRecorderService recorder;
    /**
     * Both start/end pairs are forwarded unchanged to appendResult, the source pair first and then
     * the segment pair.
     */
    public final long sourceStart;
    public final long sourceEnd;
    public final String sessionId;
    public final BaseStruct.AsrResult result;
    public final String text;
    public final long segmentStart;
    public final long segmentEnd;

    public FloatingRecognizeTask(FloatingSubActivity activity, ScreenAudioRecorderService recorder,
                                 long sourceStart, long sourceEnd, String sessionId, BaseStruct.AsrResult result,
                                 String text, long segmentStart, long segmentEnd) {
        this.activity = activity;
        this.recorder = recorder;
        this.sourceStart = sourceStart;
        this.sourceEnd = sourceEnd;
        this.sessionId = sessionId;
        this.result = result;
        this.text = text;
        this.segmentStart = segmentStart;
        this.segmentEnd = segmentEnd;
    }

    @Override
    public final void run() {
        int i = FloatingSubActivity.DEFAULT_INDEX;
        FloatingSubActivity activity = this.activity;
        // Returning early here means the service is not called once the screen is closing.
        if (activity.activity.isDestroyed() || activity.activity.isFinishing()) {
            return;
        }
        ScreenAudioRecorderService recorder = this.recorder;
        long segmentStart = this.segmentStart;
        long segmentEnd = this.segmentEnd;
        if (recorder.appendResult(this.sourceStart, this.sourceEnd,
                segmentStart, segmentEnd, this.result, this.sessionId, this.text)) {
            FloatSubAdapter adapter = activity.adapter;
            // A null adapter, a touch on the list or an active user scroll each suppress
            // scheduleGuide.
            if (adapter != null && !adapter.touchFlag && !activity.userScrolling) {
                activity.scheduleGuide();
            }
        }
    }
}
