/*
 * Touch listener for the floating panel's font size slider. On finger up it turns the touch
 * position into one of four sizes, stores it in the controller's current settings, and refreshes
 * the panel's font preview, slider layout and apply button. Down is consumed without action, so
 * the gesture keeps delivering events to this listener.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;

import databinding.FloatingConfigBinding;

import com.seldara.viitor.frame.BaseStruct;

public final class FontSizeTouchListener2 implements View.OnTouchListener {
    public final FloatingConfigController host;
    public final View[] labels;
    public final FloatingConfigBinding panel;

    public FontSizeTouchListener2(FloatingConfigController fl_config_con, View[] arr, FloatingConfigBinding floatingConfigBinding) {
        this.host = fl_config_con;
        this.labels = arr;
        this.panel = floatingConfigBinding;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FloatingConfigController floatingConfigController = this.host;
        floatingConfigController.getClass();
        // Events other than down (0) and up (1), such as moves, are consumed with no effect, so
        // the size changes only on release.
        if (motionEvent.getAction() != 1 && motionEvent.getAction() != 0) {
            return true;
        }
        if (motionEvent.getAction() == 1) {
            // A zero or negative width skips the division and selects step 0. Touches outside the
            // view are clamped to the 0..1 range, so the step stays within 0..3.
            int width = view.getWidth();
            // Map the touch position on the slider to one of the size steps 0..3.
            int i = width <= 0 ? 0 : Math.round(Math.max(0.0f, Math.min(1.0f, motionEvent.getX() / width)) * 3);
            // Step 0 is SMALL, 2 is LARGE, 3 is XLARGE, and 1 falls to MIDDLE. For example, x=200
            // on a 300px slider gives round(0.667*3)=2, which is LARGE.
            BaseStruct.FontSettingSize fontSettingSize = i != 0 ? i != 2 ? i != 3 ? BaseStruct.FontSettingSize.MIDDLE : BaseStruct.FontSettingSize.XLARGE : BaseStruct.FontSettingSize.LARGE : BaseStruct.FontSettingSize.SMALL;
            floatingConfigController.currentInfo.fontSize = fontSettingSize;
            FloatingConfigBinding floatingConfigBinding = this.panel;
            FloatingConfigController.applyFontSize(floatingConfigBinding, fontSettingSize);
            // layoutSlider receives the step index, not the enum, together with the label views.
            floatingConfigController.layoutSlider(floatingConfigBinding, this.labels, i);
            // Runs after currentInfo already holds the new size.
            floatingConfigController.updateApplyButton();
            return true;
        }
        return true;
    }
}
