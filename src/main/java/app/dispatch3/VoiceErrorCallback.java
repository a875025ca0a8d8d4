/*
 * Counts the outcome of each voice send by result code and reacts to two failure codes. 800000
 * (overload) triggers throttled overload handling. 800200 requests a new stream id, one request at
 * a time. When that request fails, sending stops, and in microphone mode capture stops too. All
 * other codes are only counted.
 */
package app.dispatch3;

import android.os.Handler;
import android.os.Looper;

import app.payment.widget.ActivityTask;
import app.scheduling.DelayedTask;

import com.dorrono.rtvtsdk.AuthCallback;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import app.wiring.FloatingActivityHolder;

import java.util.HashMap;

import com.dorrono.rtvtsdk.VoiceResponse;

public final class VoiceErrorCallback implements AuthCallback {
    public final ScreenAudioRecorderService service;

    public VoiceErrorCallback(ScreenAudioRecorderService screenAudioRecorderService) {
        this.service = screenAudioRecorderService;
    }

    @Override
    public void onSuccess() {
        // Successes are counted under the key "0".
        HashMap<String, Integer> map = service.resultCounts;
        map.put("0", map.getOrDefault("0", 0) + 1);
    }

    @Override
    public void onFailure(VoiceResponse voiceResponse) {
        // The numeric code is turned into the map key, so 800200 increments
        // resultCounts["800200"].
        String code = voiceResponse.code + "";
        HashMap<String, Integer> map = service.resultCounts;
        map.put(code, map.getOrDefault(code, 0) + 1);
        if (voiceResponse.code == 800000) {
            String message = voiceResponse.getErrorMessage();
            // A missing error message falls back to a fixed text before being stored as
            // lastErrorMessage.
            if (message == null) {
                message = "too many voice data";
            }
            service.lastErrorMessage = message;
            service.overloadCount.incrementAndGet();
            boolean throttled;
            boolean first;
            // only the first overload within 4 seconds is handled at once, later ones are retried once after a delay
            synchronized (service.overloadLock) {
                long now = System.currentTimeMillis();
                // A value of 0 means no overload has been seen yet. Example: overloads at 10000 ms
                // and 12500 ms are 2500 ms apart, so the second is throttled. One at 14100 ms is
                // 4100 ms after 10000 and counts as first again, because only first overloads
                // update lastOverloadTime.
                if (service.lastOverloadTime != 0L && now - service.lastOverloadTime < 4000L) {
                    first = false;
                    throttled = true;
                } else {
                    service.lastOverloadTime = now;
                    throttled = false;
                    first = true;
                }
            }
            // A first overload is handled through HandlerTask type 1 on the service handler. When
            // there is no handler, handleOverload(false) is called directly on the current thread.
            if (first) {
                Handler handler = service.handler;
                if (handler != null) {
                    handler.post(new HandlerTask(service, 1));
                } else {
                    service.handleOverload(false);
                }
            } else if (throttled && service.delayedRetryPending.compareAndSet(false, true)) {
                Handler handler = service.handler;
                if (handler != null) {
                    handler.postDelayed(new DelayedTask(2, service), 4000L);
                }
            }
            return;
        }
        voiceResponse.getErrorMessage();
        if (voiceResponse.code == 800200) {
            // The requestingStreamId flag makes a second 800200 return at once while a request is
            // still open.
            if (service.requestingStreamId.get()) return;
            service.requestingStreamId.set(true);
            service.logAgent.sendLog("sendVoice_error_request_streamId", service.logTag, voiceResponse.code, "streamId need request");
            ProgressCallback callback = new ProgressCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    service.logAgent.sendLog("sendVoice_error_request_streamId_failed", service.logTag, errorCode, errorMessage);
                    service.requestingStreamId.set(false);
                    // On the main thread, stopping goes through ServiceTask type 0 posted via
                    // appState; on any other thread stopSending is called directly.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ServiceTask task = new ServiceTask(0, service);
                        service.appState.runOnMainThread(task);
                    } else {
                        service.stopSending();
                    }
                    // Only in microphone mode: if a floating activity is held, capture stops on
                    // its service and ActivityTask type 4 runs on its UI thread.
                    if (service.recordMode == BaseStruct.RecordMode.MICROPHONE) {
                        FloatingActivityHolder holder = service.floatingHolder;
                        if (holder != null) {
                            FloatingSubActivity floatingActivity = (FloatingSubActivity) holder.activity;
                            floatingActivity.runOnUiSafe();
                            ScreenAudioRecorderService recorderService = floatingActivity.getService();
                            if (recorderService != null) {
                                recorderService.stopCapture();
                            }
                            floatingActivity.runOnUiThread(new ActivityTask(4, floatingActivity));
                        }
                    }
                }

                @Override
                public void onProgress(long streamId) {
                    service.logAgent.logDebugScene("sendVoice_error_request_streamId_success", service.logTag);
                    // The new stream id becomes the session id, and clearing the flag lets a later
                    // 800200 request again.
                    service.sessionId.set(streamId);
                    service.requestingStreamId.set(false);
                }
            };
            // The request uses the service's current language pair and the FloatSub source; its
            // result comes back through the callback above.
            service.appState.requestStreamId(service.srcLang, service.dstLang, "", BaseStruct.AudioFrom.FloatSub, callback, true);
            return;
        }
        if (voiceResponse.code == 800002) {
            boolean paused = service.paused;
        }
    }
}
