/*
 * Touch listener that hides the input keyboard as soon as a press starts on the view. Returning
 * false leaves the touch to normal handling.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;

public final class TextTranslateTouchListener2 implements View.OnTouchListener {
    public final TextTranslateActivity activity;

    public TextTranslateTouchListener2(TextTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideInputKeyboard();
        }
        return false;
    }
}
