/*
 * Applies a background colour picked from the colour list. It stores the colour string in the
 * floating settings, saves them, applies the background alpha and reports the new colour together
 * with the alpha as a setting.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.adapter.ColorPickerAdapter;

public final class BackgroundColorListener implements ColorPickerAdapter.ColorSelectListener {
    public final ScreenAudioRecorderService service;

    public BackgroundColorListener(ScreenAudioRecorderService svc) {
        service = svc;
    }

    @Override
    public final void onSelected(int position) {
        // The array literal always yields index 1, so bgColor becomes the colour string at the
        // chosen position; the "rgb" entry is never used.
        service.appState.floatingInfo.bgColor = new String[]{
                "rgb",
                service.bgColorList.get(position),
        }[1];
        service.appState.saveFloatingInfo();
        service.applyBackgroundAlpha();
        // Alpha is reported as a fraction, so a transparency of 80 is sent as "0.8".
        service.reportSetting("background_color", ScreenAudioRecorderService.mapOf(new Object[]{
                "rgb",
                service.appState.floatingInfo.bgColor,
                "alpha",
                String.valueOf(
                        service.appState.floatingInfo.backgroundTransparency
                                / 100f)
        }));
    }
}
