/*
 * Stops the parent from intercepting this touch sequence, for example to scroll, while returning
 * false so the view still handles the event itself.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;

public final class ScreenTouchParentListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int maxStep = ScreenTranslateStyleActivity.MAX_STEP;
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
