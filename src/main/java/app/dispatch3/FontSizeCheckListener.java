/*
 * Applies the caption font size chosen in a radio group to the audio recorder service. The checked
 * id sets fontSize, which is mirrored into the shared floating settings. The current result is
 * then re-rendered, the matching size is applied to the result view, and the settings are saved.
 * An unmatched id keeps the previous size but still runs every later step.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.widget.RadioGroup;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;

public final class FontSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ScreenAudioRecorderService service;

    public FontSizeCheckListener(ScreenAudioRecorderService screenAudioRecorderService) {
        this.service = screenAudioRecorderService;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ScreenAudioRecorderService screenAudioRecorderService = this.service;
        int defaultState = ScreenAudioRecorderService.STATE_DEFAULT;
        screenAudioRecorderService.getClass();
        if (i == R.id.radio_font_xlarge) {
            screenAudioRecorderService.fontSize = BaseStruct.FontSettingSize.XLARGE;
        } else if (i == R.id.radio_font_large) {
            screenAudioRecorderService.fontSize = BaseStruct.FontSettingSize.LARGE;
        } else if (i == R.id.radio_font_middle) {
            screenAudioRecorderService.fontSize = BaseStruct.FontSettingSize.MIDDLE;
        } else if (i == R.id.radio_font_small) {
            screenAudioRecorderService.fontSize = BaseStruct.FontSettingSize.SMALL;
        }
        screenAudioRecorderService.appState.floatingInfo.fontSize = screenAudioRecorderService.fontSize;
        // The size is computed from the enum once and reused for the view below.
        float textSize = ScreenAudioRecorderService.fontSizeToSp(screenAudioRecorderService.fontSize);
        screenAudioRecorderService.renderResult(screenAudioRecorderService.currentResult);
        // Unit 1 is dip. controlBinding must be non-null here or this throws.
        screenAudioRecorderService.controlBinding.resultTextView.setTextSize(1, textSize);
        // Saving comes last, so the stored settings change only after the view has taken the new
        // size.
        screenAudioRecorderService.appState.saveFloatingInfo();
    }
}
