/*
 * Carries one captured PCM buffer and its metadata to the recorder service's writeAudio on
 * whatever thread runs it. Afterwards it always sets the service's shared audioWriting flag to
 * false, whether the write returned or threw, so the flag clears only after the write has
 * finished.
 */
package app.dispatch3;

import android.util.Log;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioWriteTask implements Runnable {
    public final ScreenAudioRecorderService service;
    public final short[] pcmData;
    public final int length;
    public final long timestamp;
    public final BaseStruct.RecordMode recordMode;
    public final long captureTime;

    public AudioWriteTask(ScreenAudioRecorderService service, short[] pcmData, int length, long timestamp, BaseStruct.RecordMode recordMode, long captureTime) {
        this.service = service;
        // The array is kept as passed and not copied, so changes made to it before run shows up in
        // what gets written.
        this.pcmData = pcmData;
        this.length = length;
        this.timestamp = timestamp;
        this.recordMode = recordMode;
        this.captureTime = captureTime;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        short[] data = this.pcmData;
        int dataLength = this.length;
        long time = this.timestamp;
        BaseStruct.RecordMode mode = this.recordMode;
        long capture = this.captureTime;
        // The flag reference is taken before the write so the finally block can reset it even when
        // writeAudio throws.
        AtomicBoolean writing = this.service.audioWriting;
        try {
            this.service.writeAudio(data, dataLength, time, mode, capture);
        }
        catch(Exception e) {
            Log.w("AudioWriteTask", "Audio buffer write failed", e);
        }
        finally {
            writing.set(false);
        }
    }
}
