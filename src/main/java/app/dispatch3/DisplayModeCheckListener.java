/*
 * Applies the caption display choice from a radio group to the audio recorder service. The checked
 * id sets showType to original-only, translation-only or bilingual. The choice is then mirrored
 * into the shared floating settings, reported under "result_show" with a matching label, and the
 * caption is redrawn.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.widget.RadioGroup;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;

public final class DisplayModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ScreenAudioRecorderService service;

    public DisplayModeCheckListener(ScreenAudioRecorderService screenAudioRecorderService) {
        this.service = screenAudioRecorderService;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ScreenAudioRecorderService screenAudioRecorderService = this.service;
        int defaultState = ScreenAudioRecorderService.STATE_DEFAULT;
        screenAudioRecorderService.getClass();
        // An id that matches none of the three buttons leaves showType unchanged, but still
        // reports an empty "selected" value and redraws.
        String str = "";
        if (i == R.id.radio_display_original) {
            screenAudioRecorderService.showType = BaseStruct.FloatingShowType.ORIGINAL_ONLY;
            str = "recognition";
        } else if (i == R.id.radio_display_translation) {
            screenAudioRecorderService.showType = BaseStruct.FloatingShowType.TRANSLATION_ONLY;
            str = "translation";
        } else if (i == R.id.radio_display_both) {
            screenAudioRecorderService.showType = BaseStruct.FloatingShowType.BILINGUAL;
            str = "both";
        }
        // The settings copy is updated before refreshCaption redraws with it.
        screenAudioRecorderService.appState.floatingInfo.floatingDisplay = screenAudioRecorderService.showType;
        screenAudioRecorderService.reportSetting("result_show", ScreenAudioRecorderService.mapOf("selected", str));
        screenAudioRecorderService.refreshCaption();
    }
}
