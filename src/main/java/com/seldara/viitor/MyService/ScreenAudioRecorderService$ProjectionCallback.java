package com.seldara.viitor.MyService;

import android.media.projection.MediaProjection;

/**
 * Told when the screen-capture grant of a floating-subtitle session ends. Unless the service itself
 * stopped it to switch the record mode, recording other apps' audio ends with it.
 */
public final class ScreenAudioRecorderService$ProjectionCallback extends MediaProjection.Callback {
    public final ScreenAudioRecorderService service;

    public ScreenAudioRecorderService$ProjectionCallback(ScreenAudioRecorderService service) {
        this.service = service;
    }

    @Override
    public void onStop() {
        if (!service.isStoppingProjection && !service.switchingMode) {
            service.mediaProjection = null;
            service.stopRecord();
        }
        service.isStoppingProjection = false;
    }
}
