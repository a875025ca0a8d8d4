package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;

import java.util.HashMap;

/**
 * Diagnostic of in-app audio capture, run off the read loop: logs the level of a copied block with
 * the number of apps playing, then lets the loop start the next detection.
 */
public final class AudioDetectTask implements Runnable {
    public final ScreenAudioRecorderService service;
    public final short[] samples;
    public final int sampleCount;
    public final long streamId;
    public final BaseStruct.RecordMode mode;
    public final long level;

    public AudioDetectTask(ScreenAudioRecorderService service, short[] samples, int sampleCount, long streamId,
                           BaseStruct.RecordMode mode, long level) {
        this.service = service;
        this.samples = samples;
        this.sampleCount = sampleCount;
        this.streamId = streamId;
        this.mode = mode;
        this.level = level;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("streamId", streamId);
            params.put("mode", mode.name());
            params.put("samples", sampleCount);
            params.put("level", level);
            params.put("playing", ScreenAudioRecorderService.countPlayingApps(service.playbackConfigs));
            service.logAgent.sendLog("float_inapp_audio_detect", service.logTag, params);
        } finally {
            service.detectInProgress.set(false);
        }
    }
}
