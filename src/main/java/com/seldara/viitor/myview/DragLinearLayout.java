/*
 * Linear layout that claims press and move touch events before its children can handle them.
 */
package com.seldara.viitor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking with 255 keeps the action code, where 0 is ACTION_DOWN and 2 is ACTION_MOVE, so
        // only other actions are left for children.
        return (event.getAction() & 255) == 0 || (event.getAction() & 255) == 2;
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
