/*
 * Updates the recorder service's floating overlay, chosen by kind. Kind 0 hides the highlight
 * view. Any other kind reapplies the caption font size, text colour and background transparency
 * from the service's appState. Both branches do nothing while the service's controlBinding is
 * null, so a refresher that runs before the binding is set has no effect.
 */
package app.dispatch3;

import android.graphics.Color;
import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.utils.RTVTUtils;

public final class RecorderOverlayRefresher implements Runnable {

    public final ScreenAudioRecorderService service;
    /**
     * 0: hides the highlight view; any other value reapplies the subtitle style.
     */
    public final int kind;

    public RecorderOverlayRefresher( ScreenAudioRecorderService service , int kind ) {
        this.service = service;
        this.kind    = kind;
    }

    @Override
    public void run() {
        final ScreenAudioRecorderService s = service;
        switch (kind) {
            case 0: {
                if (s.controlBinding != null) {
                    final View va = s.controlBinding.highlightView;
                    if (va != null) {
                        va.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                if (s.controlBinding != null) {
                    s.refreshCaption();
                    // The content text size is truncated to an int, so 17.8 becomes 17.
                    final int fontSize = (int) s.appState.getContentTextSize();
                    s.subtitleFontSize = fontSize;
                    // This second refreshCaption call runs after subtitleFontSize holds the new
                    // size, so the caption is redrawn with it.
                    s.refreshCaption();
                    final String textColor = s.appState.floatingInfo.textColor;
                    // White is the fallback. parseColor throws for an unparseable value such as
                    // "#12", and the empty catch then leaves Color.WHITE in place.
                    int color = Color.WHITE;
                    try {
                        color = Color.parseColor(textColor);
                    } catch (Exception unused) {
                    }
                    s.subtitleTextColor = color;
                    ScreenAudioRecorderService.setGlobalFontSize(s.subtitleFontSize);
                    s.applyTextColor(color);
                    s.controlBinding.subtitleText.setTextColor(color);
                    RTVTUtils bridge = RTVTUtils.INSTANCE;
                    // Transparency is shown as a percentage label, so 40 becomes "40%". The same
                    // value sets the seek bar position before applyBackgroundAlpha runs.
                    s.controlBinding.transparencyValue.setText(s.appState.floatingInfo.backgroundTransparency + "%");
                    s.controlBinding.transparencySeekBar.setProgress(s.appState.floatingInfo.backgroundTransparency);
                    s.applyBackgroundAlpha();
                    break;
                }
                break;
            }
        }
    }
}
