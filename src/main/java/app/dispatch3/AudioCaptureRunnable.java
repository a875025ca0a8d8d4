/*
 * Runs the capture loop of a screen audio recorder service. It starts the service's AudioRecord
 * under recordLock, resets the service's silence and tip timers, then reads short buffers until
 * isRecording is cleared or a read fails. Each buffer's sum of absolute amplitudes drives silence
 * tracking. In INAPPAUDIO mode on API 26+, a 100 ms level check, a 10 s background detection task
 * and a 1 s playback scan decide which tips show. When the session id is positive, the buffer is
 * cut into frameSize chunks that are processed, sent with a rising sequence number and optionally
 * saved.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecord;
import android.os.Build;

import app.callbacks.PriceFormatter;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.SaveVoiceTask;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.RecordStatus;
import com.evtator.rtc.RTCEnginertvt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads audio from the recorder, tracks silence and playback state, and sends the PCM frames.
 */
public final class AudioCaptureRunnable implements Runnable {
    /**
     * Service whose recorder, flags and timer fields this loop reads and writes; of these, only
     * audioRecord is read under recordLock here.
     */
    public final ScreenAudioRecorderService service;
    /**
     * When false and the service has a recordListener, a ServiceTask of type 1 is run on the main
     * thread once recording has started.
     */
    public final boolean notifyServiceAudioRecorderStart;

    public AudioCaptureRunnable(ScreenAudioRecorderService service, boolean notifyServiceAudioRecorderStart) {
        this.service = service;
        this.notifyServiceAudioRecorderStart = notifyServiceAudioRecorderStart;
    }

    @Override
    public final void run() {
        ScreenAudioRecorderService service = this.service;
        boolean notifyStart = this.notifyServiceAudioRecorderStart;
        // Storing the thread lets the end of run clear it only if no later run has replaced it.
        service.recordThread = Thread.currentThread();
        // Set before starting so the loop condition holds; once it is cleared, the loop ends after
        // the current read.
        service.isRecording.set(true);
        try {
            // The recorder is read under recordLock because other code can swap or release it;
            // with no recorder, run returns without starting.
            synchronized (service.recordLock) {
                AudioRecord audioRecord = service.audioRecord;
                if (audioRecord == null) {
                    return;
                }
                audioRecord.startRecording();
            }
            service.setRecordingStarted(true);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            // A start failure with an active media projection marks the stop as an error, clears
            // RecordStatus and stops the projection; without a projection it only returns.
            if (service.mediaProjection != null) {
                service.stoppedByError = true;
                RecordStatus.clear();
                RecordStatus.notifyChanged();
                service.mediaProjection.stop();
            }
            return;
        }
        if (!notifyStart && service.recordListener != null) {
            service.appState.runOnMainThread(new ServiceTask(1, service));
        }
        // Halving bufferSize gives the length of the short buffer, which is also the most samples
        // each read requests; e.g. 3200 gives 1600 shorts.
        int bufferLength = service.bufferSize / 2;
        short[] buffer = new short[bufferLength];
        // Every silence, tip and detection timestamp is reset so the timers measure from this
        // start rather than from an earlier session.
        service.cancelSilenceTimer();
        service.silenceTipShown = false;
        service.lastDetectTime = service.recordStartTime = System.currentTimeMillis();
        service.lastTipTime = 0L;
        service.zeroLevelSince = 0L;
        service.appSilenceSince = 0L;
        service.lastVoiceTime = 0L;
        service.detectInProgress.set(false);
        service.lastLevelCheckTime = 0L;
        service.lastLevel = 0L;
        service.lastPlaybackCheckTime = 0L;
        while (service.isRecording.get()) {
            AudioRecord audioRecord;
            synchronized (service.recordLock) {
                audioRecord = service.audioRecord;
            }
            // 3 is AudioRecord.RECORDSTATE_RECORDING; a recorder that was nulled or stopped
            // elsewhere ends the loop with an error log.
            if (audioRecord == null || audioRecord.getRecordingState() != 3) {
                service.logAgent.sendLog("float_record_error", service.logTag, 995,
                        audioRecord == null ? "record is null" : "record state is not correct");
                break;
            }
            int read;
            try {
                read = audioRecord.read(buffer, 0, bufferLength);
            } catch (Exception e) {
                service.logAgent.sendLog("float_record_error", service.logTag, 995, "audioRecord.read exception: " + e);
                break;
            }
            // A read of 0 skips all processing and loops again; negative results are logged and
            // end the loop further down.
            if (read > 0) {
                int count = Math.min(read, bufferLength);
                long level = 0L;
                // level is the sum of absolute sample values, so it is 0 only when every sample is
                // exactly zero; e.g. samples 3, -2, 0 give 5.
                for (int i = 0; i < count; i++) {
                    level += (long) Math.abs(buffer[i]);
                }
                // silentSince marks the start of an all-zero run, and any nonzero buffer resets
                // it; while muted or not recording, the silence state is cleared instead. The
                // notification is rebuilt only when the too-long result flips.
                if (service.isRecording.get() && !service.isMuted) {
                    if (level != 0L) {
                        service.silentSince = 0L;
                    } else if (service.silentSince == 0L) {
                        service.silentSince = System.currentTimeMillis();
                    }
                    boolean silentTooLong = service.isSilentTooLong();
                    if (silentTooLong != service.silentTooLong) {
                        service.silentTooLong = silentTooLong;
                        ScreenAudioRecorderService.updateNotification();
                    }
                } else {
                    service.clearSilence();
                }
                BaseStruct.RecordMode mode = service.recordMode;
                BaseStruct.RecordMode inAppMode = BaseStruct.RecordMode.INAPPAUDIO;
                // The in-app checks need API 26, where AudioPlaybackConfiguration is available
                // from AudioManager.
                if (mode == inAppMode && service.isRecording.get() && (Build.VERSION.SDK_INT >= 26 && service.audioManager != null)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Level checks run at most every 100 ms
                    if (currentTimeMillis - service.lastLevelCheckTime >= 100L) {
                        service.lastLevelCheckTime = currentTimeMillis;
                        int levelCount = Math.min(read, bufferLength);
                        long checkLevel = 0L;
                        for (int i = 0; i < levelCount; i++) {
                            checkLevel += (long) Math.abs(buffer[i]);
                        }
                        service.lastLevel = checkLevel;
                        // appSilenceSince times zero level for the no-audio tip. While level
                        // checks are paused it is reset and a shown tip is hidden. Otherwise
                        // toggleNoAudioTip runs only when shouldShowNoAudioTip differs from
                        // noAudioTipShown.
                        if (service.recordMode == inAppMode && !service.levelCheckPaused) {
                            if (checkLevel == 0L) {
                                if (service.appSilenceSince == 0L) {
                                    service.appSilenceSince = System.currentTimeMillis();
                                }
                            } else {
                                service.appSilenceSince = 0L;
                            }
                            if (service.shouldShowNoAudioTip() != service.noAudioTipShown) {
                                service.toggleNoAudioTip();
                            }
                        } else {
                            service.appSilenceSince = 0L;
                            if (service.noAudioTipShown) {
                                service.toggleNoAudioTip();
                            }
                        }
                        // zeroLevelSince is the start of continuous zero level, which the playback
                        // check below uses to show a tip after 10 s; a nonzero level resets it,
                        // clears the tip flags and dismisses any tip.
                        if (checkLevel == 0L) {
                            if (service.recordMode != inAppMode) {
                                service.zeroLevelSince = 0L;
                            } else if (checkLevel == 0L) {
                                if (service.zeroLevelSince == 0L) {
                                    service.zeroLevelSince = System.currentTimeMillis();
                                }
                            } else {
                                service.zeroLevelSince = 0L;
                            }
                        } else {
                            service.tipShown = false;
                            service.silenceTipShown = false;
                            service.lastTipTime = 0L;
                            service.zeroLevelSince = 0L;
                            service.dismissTip();
                        }
                        if (service.recordMode == inAppMode && service.isRecording.get()) {
                            long now = System.currentTimeMillis();
                            // Detection runs at most once every 10 s and never in the first 3 s.
                            // Because lastDetectTime starts at the record start time, the first
                            // detection happens at a check at least 10000 ms after start.
                            if (now - service.lastDetectTime >= 10000L && now - service.recordStartTime >= 3000L) {
                                AtomicBoolean detecting = service.detectInProgress;
                                // compareAndSet allows only one detection to start until the flag
                                // is cleared. The task gets a copy because the next read
                                // overwrites buffer. If the executor rejects the task, the flag is
                                // cleared so a later check can retry.
                                if (detecting.compareAndSet(false, true)) {
                                    service.lastDetectTime = now;
                                    int sampleCount = Math.min(read, bufferLength);
                                    short[] samples = Arrays.copyOf(buffer, sampleCount);
                                    long streamId = service.sessionId.get();
                                    BaseStruct.RecordMode detectMode = service.recordMode;
                                    try {
                                        Executor executor = service.detectExecutor;
                                        executor.execute(new AudioDetectTask(service, samples, sampleCount, streamId, detectMode, checkLevel));
                                    } catch (RejectedExecutionException e) {
                                        detecting.set(false);
                                        e.getMessage();
                                    }
                                }
                            }
                        }
                    }
                    // Playback configurations are checked at most once a second
                    if (currentTimeMillis - service.lastPlaybackCheckTime >= 1000L) {
                        service.lastPlaybackCheckTime = currentTimeMillis;
                        // The playback list is cached on the service. When the playing count is
                        // not one, any tip is dismissed and the tip flags are reset;
                        // zeroLevelSince is also reset when nothing plays.
                        List<AudioPlaybackConfiguration> list = service.getActivePlaybackConfigurations();
                        if (list != null) {
                            service.playbackConfigs = list;
                            int playing = ScreenAudioRecorderService.countPlayingApps(list);
                            if (playing != 1) {
                                if (service.isTipVisible) {
                                    service.dismissTip();
                                }
                                service.tipShown = false;
                                service.silenceTipShown = false;
                                service.lastTipTime = 0L;
                                if (playing == 0) {
                                    service.zeroLevelSince = 0L;
                                }
                            } else {
                                // With exactly one player, a tip is shown once zero level has
                                // lasted 10 s and the last level was zero, if canShowTip allows
                                // it; e.g. zeroLevelSince at 5000 ms allows it from 15000 ms.
                                if (!service.tipShown && ScreenAudioRecorderService.countPlayingApps(list) == 1 && service.zeroLevelSince > 0L
                                        && System.currentTimeMillis() - service.zeroLevelSince >= 10000L && service.lastLevel == 0L && service.canShowTip()) {
                                    service.showTip(null, list);
                                }
                                // A visible muted-player tip is dismissed once no supported player
                                // remains. Any other visible tip is shown again when a supported
                                // player appears, or else refreshed with its current text.
                                if (service.isTipVisible) {
                                    if (service.tipTextRes == R.string.floating_tip_player_muted) {
                                        if (!ScreenAudioRecorderService.hasSupportedPlayer(list)) {
                                            service.dismissTip();
                                        }
                                    } else if (ScreenAudioRecorderService.hasSupportedPlayer(list)) {
                                        service.showTip(null, list);
                                    } else {
                                        service.updateTip(service.tipTextRes, service.isTipVisible);
                                    }
                                }
                            }
                        }
                    }
                }
                int frameSize = service.frameSize;
                // Trailing samples that do not fill a whole frame are not sent; e.g. with
                // frameSize 320, a read of 1600 gives 5 frames, and so does a read of 1700.
                int frames = read / frameSize;
                // Without a positive session id the buffer is still analysed, but nothing is sent
                // or saved.
                if (service.sessionId.get() <= 0L) {
                    continue;
                }
                // Split the buffer into frames and send each one
                for (int i = 0; i < frames; i++) {
                    int start = i * frameSize;
                    int end = start + frameSize;
                    if (start < 0 || end > read || end > bufferLength) {
                        break;
                    }
                    short[] frame = Arrays.copyOfRange(buffer, start, end);
                    BaseStruct.RecordMode frameMode = service.recordMode;
                    // The engine is told whether the mode is MICROPHONE. The separate
                    // little-endian byte copy of the unprocessed frame is what gets saved.
                    byte[] processed = RTCEnginertvt.processPCMData(frame, frameMode == BaseStruct.RecordMode.MICROPHONE);
                    byte[] raw;
                    if (frame == null) {
                        raw = null;
                    } else {
                        raw = new byte[frame.length * 2];
                        ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(frame);
                    }
                    // The session is checked again for each frame, so sending stops mid-buffer
                    // once the session id drops to zero or below.
                    if (service.sessionId.get() <= 0L) {
                        break;
                    }
                    // voiceSeq is pre-incremented, so each sent frame carries a number one higher
                    // than the previous one, across buffers.
                    service.appState.rtvtClient.sendVoice(service.sessionId.get(), service.voiceSeq += 1L, processed, System.currentTimeMillis(), new VoiceSendCallback(service));
                    RTVTUtils utils = service.appState;
                    if (utils.audioSaving) {
                        int length = raw.length;
                        // Saving runs on fileExecutor, so file writes happen off the capture
                        // thread.
                        SaveVoiceTask saveTask = new SaveVoiceTask(utils, raw, length);
                        utils.fileExecutor.execute(saveTask);
                    }
                }
                continue;
            }
            if (read < 0) {
                service.logAgent.sendLog("float_record_error", service.logTag, 995, PriceFormatter.format(read, "audioRecord read error:"));
                break;
            }
        }
        // Reached after any break or once isRecording is cleared. The recorder is released first,
        // then the per-run send counts are logged once and cleared.
        service.releaseRecorder(true);
        if (!service.sendVoiceCounts.isEmpty()) {
            service.logAgent.sendLog("sendVoice_count", service.logTag, 0, service.sendVoiceCounts.toString());
            service.sendVoiceCounts.clear();
        }
        // recordThread is cleared only while it still points at this thread, so a newer capture
        // run stays attached.
        if (service.recordThread == Thread.currentThread()) {
            service.recordThread = null;
        }
    }
}
