/*
 * Applies a text colour picked from the style list. It stores the colour string in the floating
 * settings and parses it into an int. It then refreshes the colour adapter, paints the floating
 * text and the control panel's subtitle, and finally saves and reports the choice.
 */
package app.dispatch3;

import android.graphics.Color;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.adapter.StyleOptionAdapter;

public final class TextColorListener implements StyleOptionAdapter.StyleSelectListener {
    public final ScreenAudioRecorderService service;

    public TextColorListener(ScreenAudioRecorderService svc) {
        service = svc;
    }

    @Override
    public final void onSelected(int position) {
        // The array literal always yields index 1, the colour string; "rgb" is never used.
        service.appState.floatingInfo.textColor = new String[]{
                "rgb",
                (String) service.textColorList.get(position),
        }[1];
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. In that
        // case textColor has already been assigned but nothing has been saved or applied.
        int color = Color.parseColor((String) service.textColorList.get(position));
        service.currentTextColor = color;
        ScreenAudioRecorderService.refreshAdapter(service.textColorAdapter);
        service.applyTextColor(color);
        service.controlBinding.subtitleText.setTextColor(color);
        // Settings are saved only after every view shows the new colour.
        service.appState.saveFloatingInfo();
        service.reportSetting("font_color", ScreenAudioRecorderService.mapOf(new Object[]{
                "rgb",
                service.appState.floatingInfo.textColor
        }));
    }
}
