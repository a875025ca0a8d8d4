/*
 * Refreshes the voice screen's font size control from the stored level: it resets the label text,
 * sizes it by the level and repositions the progress dots through layoutProgressDots.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

public final class VoiceFontSizeRunnable implements Runnable {

    public final VoiceActivity activity;
    public final TextView label;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View[] dotViews;

    public VoiceFontSizeRunnable(VoiceActivity voiceActivity, TextView textView, View view, View view2, View view3, View[] viewArr) {
        this.activity = voiceActivity;
        this.label = textView;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.dotViews = viewArr;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int initialState = VoiceActivity.INITIAL_STATE;
        VoiceActivity voiceActivity = this.activity;
        int fontSizeLevel = voiceActivity.rtvtUtils.fontSizeLevel;
        TextView textView = this.label;
        textView.setText(R.string.font_size_label);
        // The level is clamped to 0..4 and added to 14, so text sizes run from 14 to 18 sp (unit 1
        // is COMPLEX_UNIT_SP); a stored 7 shows 18 sp. layoutProgressDots receives the raw level,
        // not the clamped one.
        textView.setTextSize(1, Math.max(0, Math.min(4, fontSizeLevel)) + 14.0f);
        voiceActivity.layoutProgressDots(this.firstView, this.secondView, this.thirdView, this.dotViews, fontSizeLevel);
    }
}
