/*
 * A ConstraintLayout the user moves or resizes by touch. A press within edgeThresholdPx of an edge
 * starts a resize from that edge, or from two edges at a corner; a press elsewhere starts a drag.
 * Each ACTION_MOVE applies the raw-screen delta since the previous event, and UP or CANCEL clears
 * the state. Resizing writes a clamped width and height into the layout params and shifts X or Y
 * for the left and top edges. Dragging keeps the view inside its parent's bounds. Minimum sizes
 * are set in dp and maximum sizes in px.
 */
package com.seldara.viitor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DraggableResizableLayout extends ConstraintLayout {

    public boolean dragging = false;
    public boolean resizing = false;
    /**
     * Raw screen coordinates are used because the view moves during the gesture, so coordinates
     * relative to the view would shift under the finger.
     */
    public float lastTouchRawX, lastTouchRawY;
    /**
     * Both default to 80 dp, set in the constructor; the maximums below start unbounded.
     */
    public int minWidthPx, minHeightPx;
    public int maxWidthPx = Integer.MAX_VALUE;
    public int maxHeightPx = Integer.MAX_VALUE;

    /**
     * Set on ACTION_DOWN from the touch point; a corner press sets two of them, for example left
     * and top.
     */
    public boolean resizeLeft, resizeRight, resizeTop, resizeBottom;

    public boolean dragEnabled = true;   // 是否允许拖动
    public boolean resizeEnabled = true; // 是否允许缩放

    // 自定义缩放触发区域，18dp 换算为像素
    public final int edgeThresholdPx = dpToPx(18);


    public DraggableResizableLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        minWidthPx = dpToPx(80);
        minHeightPx = dpToPx(80);
        setClickable(true);
        setFocusable(true);
    }

    /**
     * The float result is truncated by the cast, e.g. 18 dp at density 2.625 gives 47.25 and then
     * 47.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // View 请求 parent 不要拦截事件，让它始终接收触点
        // 保证移动时事件不丢失，只要设为 true，parent 就不会拦截事件。
        // 表示：事件只给 View 自己，不给 parent
        getParent().requestDisallowInterceptTouchEvent(true);

        final float rawX = event.getRawX();
        final float rawY = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchRawX = rawX;
                lastTouchRawY = rawY;

                float x = event.getX(); // 相对自身坐标
                float y = event.getY();
                int width = getWidth();
                int height = getHeight();

                // Example with width 300 and threshold 36: x <= 36 selects the left edge and x >=
                // 264 selects the right; a press at (10, 10) selects left and top.
                resizeLeft = x <= edgeThresholdPx;
                resizeRight = x >=   width - edgeThresholdPx;
                resizeTop = y <= edgeThresholdPx;
                resizeBottom = y >= height - edgeThresholdPx;

                resizing = resizeLeft || resizeRight || resizeTop || resizeBottom;
                if (!resizing){
                    resizeBottom = false;
                    resizeTop = false;
                    resizeRight = false;
                    resizeLeft = false;
                }

                if (resizing && !resizeEnabled) {
                    // 禁用缩放时，如果触点靠边，不触发缩放
                    resizing = false;
                }

                // Also reached when an edge press was cleared above because resizing is disabled,
                // so an edge press then starts a drag instead.
                if (!resizing) {
                    if (dragEnabled ) {
                        dragging = true;
                    }
                }

                // Returning true on ACTION_DOWN is what lets this view receive the later MOVE and
                // UP events of the gesture.
                return true;

            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event and then stored, so each move applies
                // only the new movement.
                float dx = rawX - lastTouchRawX;
                float dy = rawY - lastTouchRawY;
                lastTouchRawX = rawX;
                lastTouchRawY = rawY;

                if (resizing) {
                    if (!resizeEnabled) return true;
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params == null) return true;

                    float left = getX();
                    float top = getY();
                    int right = getRight();
                    int bottom = getBottom();

                    int newWidth = getWidth();
                    int newHeight = getHeight();

                    if (resizeRight) {newWidth = (int) (getWidth() + dx);}
                    if (resizeBottom) {newHeight = (int) (getHeight() + dy);}

                    // Dragging the left edge right by dx = 10 shrinks the width by 10 and moves X
                    // right by 10, so the right edge stays in place.
                    if (resizeLeft) {
                        newWidth = (int) (getWidth() - dx);
                        left = getX() + dx;
                    }
                    if (resizeTop) {
                        newHeight = (int) (getHeight() - dy);
                        top = getY() + dy;
                    }

                    // 限制最小及最大尺寸
                    newWidth = Math.max(minWidthPx, Math.min(newWidth, maxWidthPx));
                    // Example: with a minimum of 160 px, a requested width of 120 becomes 160, and
                    // a width above maxWidthPx is cut to the maximum.
                    newHeight = Math.max(minHeightPx, Math.min(newHeight, maxHeightPx));

                    params.width = newWidth;
                    params.height = newHeight;
                    setLayoutParams(params);

                    // 根据左、上边调整位置
                    setX(left);
                    setY(top);

                    // ✅ 主动请求重新测量和布局，确保子View同步变化
                    requestLayout();

                } else if (dragging) {
                    if (!dragEnabled) return true;
                    float newX = getX() + dx;
                    float newY = getY() + dy;

                    // 获取Parent，计算边界
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        int parentWidth = parent.getWidth();
                        int parentHeight = parent.getHeight();

                        // 限制坐标在parent范围内
                        newX = Math.max(0, Math.min(newX, parentWidth - getWidth()));
                        newY = Math.max(0, Math.min(newY, parentHeight - getHeight()));
                    }

                    setX(newX);
                    setY(newY);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resizing = false;
                resizeLeft = resizeRight = resizeTop = resizeBottom = false;
                // Once the gesture ends, the parent may intercept touch events again.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Actions not handled above, such as extra pointers, fall through to the default handling.
        return super.onTouchEvent(event);
    }

    public void setEnableDrag(boolean enable) {
        this.dragEnabled = enable;
    }

    public void setEnableResize(boolean enable) {
        this.resizeEnabled = enable;
    }

    /**
     * Given in pixels, unlike the minimum setters, which take dp; the new limit applies from the
     * next resize move.
     */
    public void setMaxWidthPx(int maxWidthPx) {
        this.maxWidthPx = maxWidthPx;
    }

    public void setMaxHeightPx(int maxHeightPx) {
        this.maxHeightPx = maxHeightPx;
    }

    public void setMinWidthDp(int minWidthDp) {
        this.minWidthPx = dpToPx(minWidthDp);
    }

    public void setMinHeightDp(int minHeightDp) {
        this.minHeightPx = dpToPx(minHeightDp);
    }

    public interface OnLayoutChangedListener {}

    public void setOnLayoutChangedListener(OnLayoutChangedListener listener) {}

}
