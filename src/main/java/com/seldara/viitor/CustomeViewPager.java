/*
 * A ViewPager whose touch paging can be switched off. The swipeable flag starts false, so a new
 * pager ignores swipes until setSwipeable(true) is called.
 */
package com.seldara.viitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomeViewPager extends ViewPager {
    public boolean swipeable;

    public CustomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeable = false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // When swipeable is false, nothing is intercepted from children, so child views still
        // receive their taps.
        return this.swipeable && super.onInterceptTouchEvent(e);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return this.swipeable && super.onTouchEvent(ev);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
