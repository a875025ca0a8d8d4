/*
 * Turns a tap on the font size bar into a level from 0 to 4, stores it in shared preferences,
 * refreshes the control through VoiceFontSizeRunnable, redraws every translation row and logs the
 * level with its size in sp. It returns true for every event, so the view keeps receiving the
 * gesture and it is reported as handled.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;

import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.utils.RTVTUtils;

public final class VoiceFontSizeTouchListener implements View.OnTouchListener {

    public final VoiceActivity activity;
    public final View[] views;
    public final VoiceFontSizeRunnable fontSizeRunnable;

    public VoiceFontSizeTouchListener(VoiceActivity voiceActivity, View[] viewArr, VoiceFontSizeRunnable voiceFontSizeRunnable) {
        this.activity = voiceActivity;
        this.views = viewArr;
        this.fontSizeRunnable = voiceFontSizeRunnable;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int level;
        int initialState = VoiceActivity.INITIAL_STATE;
        VoiceActivity voiceActivity = this.activity;
        voiceActivity.getClass();
        // Only ACTION_DOWN (0) and ACTION_UP (1) pass this check, and only UP changes the level.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 0) {
            if (motionEvent.getAction() == 1) {
                // Map the touch position across the bar to a level from 0 to 4
                int width = view.getWidth();
                float x = motionEvent.getX();
                if (width <= 0) {
                    level = 0;
                } else {
                    // Example: x = 150 on a 400px bar gives 0.375 * 4 = 1.5, which rounds to 2;
                    // touches past either edge clamp to 0 or 4, and a zero width gives 0.
                    level = Math.round(Math.max(0.0f, Math.min(1.0f, x / width)) * 4);
                }
                RTVTUtils rtvtUtils = voiceActivity.rtvtUtils;
                rtvtUtils.getClass();
                rtvtUtils.fontSizeLevel = Math.max(0, Math.min(4, level));
                // commit() writes the preference synchronously before the display refresh.
                rtvtUtils.preferenceStore.prefsEditor.putInt("voice_translate_font_size_level", rtvtUtils.fontSizeLevel).commit();
                this.fontSizeRunnable.run();
                TranslateAdapter translateAdapter = voiceActivity.adapter;
                if (translateAdapter != null) {
                    translateAdapter.notifyDataSetChanged();
                }
                voiceActivity.trackEventWithParams("voice_font_size", BaseActivity.createMap("level", level, "dp", Math.max(0, Math.min(4, voiceActivity.rtvtUtils.fontSizeLevel)) + 14));
            }
        }
        return true;
    }
}
