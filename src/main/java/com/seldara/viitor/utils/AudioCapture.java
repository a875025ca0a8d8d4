/*
 * Captures audio through one shared AudioRecord and streams it, frame by frame, to dataCallback on
 * a background thread. start2 builds the record on first use, stops any running read loop, then
 * starts readLoop. stopAndRelease ends the loop and frees the record. The methods share
 * audioRecord under lock: isRecording is the stop flag the loop polls, and recordThread is the
 * handle joinRecordThread waits on. Each frame passes through RTCEnginertvt.processPCMData before
 * it reaches the callback.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct;
import com.evtator.rtc.IAudioRecordCallback;
import com.evtator.rtc.RTCEnginertvt;

import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An enum with one constant, so every caller shares the same record, thread and flags.
 */
public enum AudioCapture {
    INSTANCE;

    /**
     * readLoop reads this once per frame, so it can be swapped while recording. When it is null,
     * frames are still read and processed but then dropped.
     */
    public IAudioRecordCallback dataCallback;
    public int minBufferSize;
    public AudioRecord audioRecord;
    public volatile Thread recordThread;
    /**
     * Samples per read. The 640 applies only until start2 builds a record, which sets it to 960.
     */
    public int bufferSize = 640;
    /**
     * The mode the current record was built for. readLoop passes true to processPCMData only when
     * this is MICROPHONE.
     */
    public BaseStruct.RecordMode recordMode = BaseStruct.RecordMode.NONE;
    /**
     * Guards audioRecord between readLoop starting it and stopAndRelease stopping and releasing
     * it.
     */
    public final Object lock = new Object();
    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    public final Context context = MyApplication.getAppContext();
    public final RTVTUtils rtvtUtils;
    public final LogAgentUtils logAgent;

    AudioCapture() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
        this.rtvtUtils = RTVTUtils.INSTANCE;
        this.logAgent = LogAgentUtils.INSTANCE;
    }

    /**
     * Returns an empty string on success, and also when stopAndRelease has just nulled the record.
     * Otherwise it returns the permission message, the builder's exception message or the state
     * message. If a record already exists, setup is skipped and the recordMode passed in is not
     * applied.
     */
    public final String start2(BaseStruct.RecordMode recordMode, boolean isSpeechMode) {
        String error = "";
        if (this.audioRecord == null) {
            String startMessage = "init_audioRecord_start:" + recordMode + " isSpeechMode:" + isSpeechMode;
            this.logAgent.logDebug(startMessage);

            // A non-zero result means RECORD_AUDIO is not granted, so no record is built.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") != 0) {
                error = "not record permission";
            } else {
                AudioRecord.Builder builder = new AudioRecord.Builder();
                int audioSource = 1;
                // isSpeechMode changes the audio source only in MICROPHONE mode.
                if (recordMode == BaseStruct.RecordMode.MICROPHONE) {
                    if (isSpeechMode) {
                        audioSource = 7;
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    // Playback capture always ends in a NullPointerException here
                    MediaProjectionManager projectionManager = (MediaProjectionManager) this.context.getSystemService("media_projection");
                    throw null;
                }
                // The minimum size is queried with the same rate, channel and encoding values the
                // format below uses, so the builder gets a size that fits that format.
                this.minBufferSize = AudioRecord.getMinBufferSize(48000, 16, 2);
                // 960 samples per read at 48000 Hz gives the 20 ms frame that readLoop expects.
                this.bufferSize = 960;
                AudioFormat audioFormat = new AudioFormat.Builder().setSampleRate(48000).setChannelMask(16).setEncoding(2).build();
                builder.setAudioFormat(audioFormat);
                builder.setBufferSizeInBytes(this.minBufferSize);
                builder.setAudioSource(audioSource);
                try {
                    this.audioRecord = builder.build();
                    // recordMode changes only once a record is built, so a failed build keeps the
                    // previous mode.
                    this.recordMode = recordMode;
                    this.logAgent.logDebug("init_audioRecord_end");
                    error = "";
                } catch (Exception e) {
                    this.logAgent.logDebug("audioRecord_error_" + e.getMessage());
                    error = e.getMessage();
                }
            }
        }
        if (!error.isEmpty()) {
            return error;
        }
        // A record whose getState() is 0 is not used, and no thread starts.
        if (this.audioRecord.getState() == 0) {
            return "The AudioRecord is not uninitialized";
        }
        // A running loop is told to stop and joined, so it has ended (or the 3-second wait has
        // passed) before a new loop starts.
        if (this.isRecording.get()) {
            this.isRecording.set(false);
            joinRecordThread();
        }
        // Joins any thread still referenced even when the flag was already clear. It returns at
        // once when recordThread is null.
        joinRecordThread();
        synchronized (this.lock) {
            // stopAndRelease may have released and nulled the record since the checks above. In
            // that case start2 returns the empty string without starting a thread.
            if (this.audioRecord == null) {
                return "";
            }
            if (this.audioRecord.getState() == 0) {
                return "";
            }
        }
        Thread thread = new Thread(this::readLoop);
        this.recordThread = thread;
        // Set before the thread runs, so a start2 or stopAndRelease right after this one stops it.
        this.isRecording.set(true);
        thread.start();
        return "";
    }

    /**
     * The flag is cleared and the thread joined before the record is stopped and released, so the
     * loop has normally exited first. The lock keeps readLoop from starting the record
     * mid-release.
     */
    public final void stopAndRelease() {
        this.isRecording.set(false);
        joinRecordThread();
        synchronized (this.lock) {
            try {
                AudioRecord audioRecord = this.audioRecord;
                if (audioRecord != null) {
                    // Only a record that is currently recording is stopped, but release runs in
                    // every case.
                    if (audioRecord.getRecordingState() == 3) {
                        this.audioRecord.stop();
                    }
                    this.audioRecord.release();
                }
            } catch (Exception e) {
                e.toString();
            } finally {
                // Nulled even if stop or release throws, so the next start2 builds a fresh record.
                this.audioRecord = null;
            }
        }
    }

    /**
     * Waits at most 3 seconds. recordThread is cleared only if it still points at the thread
     * waited on, so a newer thread stored in the meantime is kept.
     */
    public final void joinRecordThread() {
        Thread thread = this.recordThread;
        if (thread == null) {
            return;
        }
        try {
            thread.join(3000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (this.recordThread == thread) {
            this.recordThread = null;
        }
    }

    /**
     * The record thread. Reads frames of bufferSize samples (20 ms at 48 kHz) until isRecording is
     * cleared or a read fails, and hands each to dataCallback as little-endian PCM together with
     * the engine's frame for the speech server and a level from 0 to 100.
     */
    public final void readLoop() {
        AudioRecord record;
        // startRecording runs under the lock, so stopAndRelease cannot release the record between
        // the null check and the start.
        synchronized (this.lock) {
            record = this.audioRecord;
            if (record == null) {
                return;
            }
            record.startRecording();
        }
        short[] buffer = new short[this.bufferSize];
        while (this.isRecording.get()) {
            int read = record.read(buffer, 0, buffer.length);
            // A negative result ends the loop. isRecording stays true until the next start2 or
            // stopAndRelease clears it.
            if (read < 0) {
                this.logAgent.logDebug("audioRecord_read_error_" + read);
                break;
            }
            if (read == 0) {
                continue;
            }
            // A short read is trimmed so the frame length equals the samples read. For example,
            // 700 of 960 gives a 700-sample frame, while a full read reuses buffer.
            short[] frame = read == buffer.length ? buffer : Arrays.copyOf(buffer, read);
            byte[] encoded = RTCEnginertvt.processPCMData(frame, this.recordMode == BaseStruct.RecordMode.MICROPHONE);
            // Two bytes per 16-bit sample, low byte first, so 960 samples become 1920 bytes.
            byte[] pcm = new byte[frame.length * 2];
            ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(frame);
            // The peak is the largest absolute sample. Widening to int lets -32768 become 32768.
            int peak = 0;
            for (short sample : frame) {
                peak = Math.max(peak, Math.abs((int) sample));
            }
            IAudioRecordCallback callback = this.dataCallback;
            if (callback != null) {
                // Level is peak × 100 / 32768 in integer math. A peak of 16384 gives 50, 32767
                // gives 99, and only 32768 reaches 100.
                callback.voiceCallback(pcm, pcm.length, encoded, peak * 100 / 32768);
            }
        }
    }
}
