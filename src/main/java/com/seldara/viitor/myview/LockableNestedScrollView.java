package com.seldara.viitor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/** The home screen's scroll view; the screen turns touch scrolling off when its content fits. */
public class LockableNestedScrollView extends NestedScrollView {
    public boolean scrollEnabled = true;

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    // While locked the gesture is left to the children, so taps on the content still work.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
