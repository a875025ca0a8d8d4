/*
 * Makes a scroll container that handles every touch gesture itself and scrolls its content, while
 * the child it hosts, a web view, is kept out of touch handling.
 */
package com.seldara.viitor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class WebViewHostNestedScrollView extends NestedScrollView {

    public WebViewHostNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always intercepts, so the hosted web view never receives touch events itself.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN still goes to NestedScrollView so it records where the touch started and
            // can track the drag that follows; its return value is ignored.
            super.onInterceptTouchEvent(ev);
        }
        return true;
    }


    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // NestedScrollView does the actual scrolling, and returning true claims the whole gesture
        // even when it would have declined.
        super.onTouchEvent(ev);
        return true;
    }
}
