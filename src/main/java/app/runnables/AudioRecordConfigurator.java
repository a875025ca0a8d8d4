/*
 * Sets an AudioPlaybackCaptureConfiguration on an AudioRecord.Builder, so the recorder it builds
 * captures audio that other apps play.
 */
package app.runnables;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;

/** 录音记录配置器 */
public final class AudioRecordConfigurator {
    public static void applyPlaybackCaptureConfig(AudioRecord.Builder builder, AudioPlaybackCaptureConfiguration config) {
        builder.setAudioPlaybackCaptureConfig(config);
    }
}
