/*
 * Switches the screen audio recorder service between microphone and in-app audio recording when
 * run with id 0; other ids do nothing. The requested mode is normalized and compared with the
 * service's current mode. Then projection state is torn down or stored, the mode is saved to the
 * floating info, timing and recognition state are reset, and recording is restarted. Any exception
 * during the switch is caught and discarded.
 */
package app.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.ScreenFrameCapture;

import java.util.Objects;

public final class TaskRunnable2 implements Runnable {
    public final int actionId;
    public final Object owner;
    /**
     * Requested mode, cast to BaseStruct.RecordMode in branch 0.
     */
    public final Enum mode;
    /**
     * Projection result Intent for in-app capture; not needed when switching to the microphone.
     */
    public final Object extra;

    public TaskRunnable2(Object owner, Enum mode, Object extra, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.mode = mode;
        this.extra = extra;
    }

    public final void run() {
        switch(this.actionId) {
            case 0:
                ScreenAudioRecorderService audioRecorderService = (ScreenAudioRecorderService)this.owner;
                BaseStruct.RecordMode recordMode = (BaseStruct.RecordMode)this.mode;
                Intent projectionData = (Intent)this.extra;
                int notificationId = ScreenAudioRecorderService.NOTIFICATION_ID;
                audioRecorderService.getClass();

                try {
                    BaseStruct.RecordMode microphone = BaseStruct.RecordMode.MICROPHONE;
                    BaseStruct.RecordMode targetMode;
                    // Anything other than MICROPHONE, including null, is treated as INAPPAUDIO.
                    if (recordMode == microphone) {
                        targetMode = microphone;
                    } else {
                        targetMode = BaseStruct.RecordMode.INAPPAUDIO;
                    }

                    // Same mode as now: no restart and nothing is reset.
                    if (targetMode == audioRecorderService.recordMode) {
                        Objects.toString(targetMode);
                        return;
                    }

                    if (targetMode == microphone) {
                        ScreenFrameCapture.requestAbort();
                        ScreenFrameCapture.stopCapture();
                        if (audioRecorderService.mediaProjection != null) {
                            // The flag is set before stop and cleared again only if stop throws.
                            audioRecorderService.isStoppingProjection = true;

                            try {
                                audioRecorderService.mediaProjection.stop();
                            } catch (Exception e) {
                                e.getMessage();
                                audioRecorderService.isStoppingProjection = false;
                            }

                            audioRecorderService.mediaProjection = null;
                        }

                        // The stored projection data is cleared along with the projection.
                        audioRecorderService.projectionData = null;
                        audioRecorderService.recordMode = BaseStruct.RecordMode.MICROPHONE;
                    } else {
                        // in-app audio capture needs Android 10 and the projection data
                        if (Build.VERSION.SDK_INT < 29 || projectionData == null) {
                            return;
                        }

                        // -1 is the value of Activity.RESULT_OK, stored with the data as the
                        // projection result.
                        audioRecorderService.resultCode = -1;
                        audioRecorderService.projectionData = projectionData;
                        audioRecorderService.recordMode = BaseStruct.RecordMode.INAPPAUDIO;
                    }

                    RTVTUtils utils = audioRecorderService.appState;
                    BaseStruct.FloatingInfoNew floatingInfo = utils.floatingInfo;
                    // The new mode is persisted only when floating info exists.
                    if (floatingInfo != null) {
                        floatingInfo.recordMode = audioRecorderService.recordMode;
                        utils.saveFloatingInfo();
                    }

                    // Timing counters and the paused state are zeroed before restartRecording so
                    // the new session starts from zero.
                    audioRecorderService.recordStartTime = 0L;
                    audioRecorderService.recordElapsedTime = 0L;
                    audioRecorderService.resetRecognition();
                    audioRecorderService.lastSendTime = 0L;
                    audioRecorderService.firstResultTime = 0L;
                    audioRecorderService.lastResultTime = 0L;
                    audioRecorderService.pausedDuration = 0L;
                    audioRecorderService.isPaused = false;
                    audioRecorderService.isStopped.set(false);
                    audioRecorderService.pausedDuration = 0L;
                    audioRecorderService.restartRecording();
                    Handler handler = audioRecorderService.handler;
                    if (handler != null) {
                        // After the restart, DispatchRunnable id 0 is posted, but only when a
                        // handler exists.
                        handler.post(new DispatchRunnable(0, audioRecorderService));
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                return;
            default:
                break;
        }
    }
}
