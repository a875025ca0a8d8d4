package com.seldara.viitor.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * For a scrolling view inside a bottom sheet: while a finger is down, the parents may not take
 * the drag away, so the view itself scrolls.
 */
public final class ContentTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        boolean holding = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        v.getParent().requestDisallowInterceptTouchEvent(holding);
        // Not consumed: the view still handles the touch itself.
        return false;
    }
}
