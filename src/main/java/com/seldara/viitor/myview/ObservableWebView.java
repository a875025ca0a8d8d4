/*
 * A WebView with a switch for expanded content. When the switch is on, every scroll path is
 * refused (the canScroll queries, over-scroll, scrollTo and scroll computation), and the view
 * measures against a very large AT_MOST height so its height can follow the page.
 * setExpandContentHeight flips the flag, toggles the scroll bars and the over-scroll mode, and
 * requests a layout so the new measurement takes effect.
 */
package com.seldara.viitor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandContent;

    public void setExpandContentHeight(boolean enabled) {
        // Calling again with the same value does nothing, which avoids a needless layout pass.
        if (expandContent == enabled) {
            return;
        }
        expandContent = enabled;
        setVerticalScrollBarEnabled(!enabled);
        setHorizontalScrollBarEnabled(!enabled);
        setOverScrollMode(enabled ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        requestLayout();
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        // Reporting false in both directions tells parents this view cannot scroll while expanded.
        if (expandContent) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        if (expandContent) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public final boolean overScrollBy(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent
    ) {
        // Returning false reports no clamping and leaves the scroll offset untouched.
        if (expandContent) {
            return false;
        }
        return super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
        );
    }

    @Override
    public final void scrollTo(int x, int y) {
        // Ignoring scrollTo keeps the current offset fixed while expanded.
        if (expandContent) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public final void computeScroll() {
        if (expandContent) {
            return;
        }
        super.computeScroll();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int adjustedHeightSpec = heightMeasureSpec;
        if (expandContent) {
            // A very large AT_MOST bound lets the page take as much height as its content needs
            // instead of the parent's limit.
            adjustedHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST
            );
        }
        super.onMeasure(widthMeasureSpec, adjustedHeightSpec);
    }
}
