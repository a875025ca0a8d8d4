package app.service;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

/**
 * The recorder service instance a screen bound last, so other screens (home, the settings dialog)
 * can reach it; null while none is bound.
 */
public final class ServiceHolder {
    public static volatile ScreenAudioRecorderService service;
}
