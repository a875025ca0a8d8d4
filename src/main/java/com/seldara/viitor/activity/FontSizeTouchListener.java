/*
 * Touch handler for a font size control. When the finger lifts, the x position picks a level from
 * 0 to 4. The level is stored in rtvtUtils, persisted in preferences, applied through the
 * refresher and the transcription adapter, and logged.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.utils.RTVTUtils;

public final class FontSizeTouchListener implements View.OnTouchListener {

    public final LiveVoiceTranscriptionActivity activity;
    public final View[] levelViews;
    public final ViewUpdateTask refresher;

    public FontSizeTouchListener(LiveVoiceTranscriptionActivity activity, View[] levelViews, ViewUpdateTask refresher) {
        this.activity = activity;
        this.levelViews = levelViews;
        this.refresher = refresher;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The combined condition is true only for ACTION_UP.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN)
                && event.getAction() == MotionEvent.ACTION_UP) {
            // Maps the touch x position across the view to a font size level from 0 to 4
            int width = view.getWidth();
            float x = event.getX();
            int level;
            if (width <= 0) {
                level = 0;
            } else {
                // x is taken as a fraction of the width, clamped to 0..1 and scaled by 4: width
                // 400 and x 250 give 0.625 × 4 = 2.5, rounded to 3.
                level = Math.round(Math.max(0.0f, Math.min(1.0f, x / width)) * 4);
            }
            RTVTUtils rtvtUtils = activity.rtvtUtils;
            int clampedLevel = rtvtUtils.liveFontSizeLevel = Math.max(0, Math.min(4, level));
            rtvtUtils.preferenceStore.prefsEditor.putInt("live_voice_transcription_font_size_level", clampedLevel).commit();
            refresher.run();
            RecyclerView.Adapter adapter = activity.transcriptionAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The logged dp is the level plus 14, so level 3 logs 17.
            activity.trackEventWithParams("transcription_font_size",
                    BaseActivity.createMap("level", level, "dp", Math.max(0, Math.min(4, activity.rtvtUtils.liveFontSizeLevel)) + 14));
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture's later events,
        // such as ACTION_UP, coming to this listener.
        return true;
    }
}
