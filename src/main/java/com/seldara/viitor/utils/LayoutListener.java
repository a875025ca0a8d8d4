package com.seldara.viitor.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Keeps a focused input field on screen: after each layout pass (the soft keyboard opening is
 * one) the field asks its scrolling parents to show it whole.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditText field;

    public LayoutListener(EditText field) {
        this.field = field;
    }

    @Override
    public final void onGlobalLayout() {
        if (field.hasFocus()) {
            field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()));
        }
    }
}
