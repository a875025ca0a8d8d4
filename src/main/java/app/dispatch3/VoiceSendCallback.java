package app.dispatch3;

import com.dorrono.rtvtsdk.AuthCallback;
import com.dorrono.rtvtsdk.VoiceResponse;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * Answer to one sent frame: counts it by result ("0" for success, else the error code) for the
 * capture loop's summary log, and hands errors on to VoiceErrorCallback.
 */
public final class VoiceSendCallback implements AuthCallback {
    public final ScreenAudioRecorderService service;

    public VoiceSendCallback(ScreenAudioRecorderService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        service.sendVoiceCounts.merge("0", 1, Integer::sum);
    }

    @Override
    public void onFailure(VoiceResponse voiceResponse) {
        service.sendVoiceCounts.merge(String.valueOf(voiceResponse.code), 1, Integer::sum);
        new VoiceErrorCallback(service).onFailure(voiceResponse);
    }
}
