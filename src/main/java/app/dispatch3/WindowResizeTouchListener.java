/*
 * Lets the user move or resize the translation result window by touch. On down it records the
 * window's position and size and the finger start. It picks resize mode 2 for the anchor view or
 * the container's bottom-right 24 dp corner, and mode 1 otherwise. Moves past touchSlop change
 * either size or position, clamped to the screen, and relayout the container. Up or cancel clears
 * the mode and the move flag. Touches on the two result image views, or before the window params
 * exist, are not consumed.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.utils.RTVTUtils;

public final class WindowResizeTouchListener implements View.OnTouchListener {
    public final ScreenTranslateOverlayService service;
    public final View anchorView;
    public final FrameLayout container;
    /**
     * Straight-line finger travel, in pixels, before a drag begins.
     */
    public final int touchSlop;
    public final ScrollView scrollView;
    /**
     * Lower bounds for width and height while resizing.
     */
    public final int minWidth;
    public final int minHeight;
    /**
     * 0 idle, 1 move, 2 resize; set on down and reset to 0 at the end of the gesture.
     */
    public int resizeMode;
    /**
     * Cleared only on the next down, not at the end of the gesture.
     */
    public boolean dragging;
    public boolean moved;
    public int startParamX;
    public int startParamY;
    public int startWidth;
    public int startHeight;
    public float touchStartX;
    public float touchStartY;

    public WindowResizeTouchListener(
            ScreenTranslateOverlayService service,
            View anchorView,
            FrameLayout container,
            int touchSlop,
            ScrollView scrollView,
            int minWidth,
            int minHeight) {
        this.service = service;
        this.anchorView = anchorView;
        this.container = container;
        this.touchSlop = touchSlop;
        this.scrollView = scrollView;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!(this.service.resultParams == null || this.service.windowManager == null || view.getId() == R.id.screen_translate_result_image_view || view.getId() == R.id.screen_translate_result_image_view_2)) {
            int actionMasked = event.getActionMasked();
            // Action codes: 0 down, 1 up, 2 move, 3 cancel.
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        float dx = event.getRawX() - this.touchStartX;
                        float dy = event.getRawY() - this.touchStartY;
                        // With slop 10, dx 6 and dy 8 give a distance of exactly 10 and start a
                        // drag; once dragging, every later move applies.
                        if (this.dragging || Math.hypot((double) dx, (double) dy) >= ((double) this.touchSlop)) {
                            this.dragging = true;
                            this.moved = true;
                            ViewParent parent = view.getParent();
                            if (parent != null) {
                                // Parent and scroll view are told not to intercept, so scrolling
                                // does not take over the drag.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            this.scrollView.requestDisallowInterceptTouchEvent(true);
                            int[] screenSize = this.service.getScreenSize();
                            WindowManager.LayoutParams params = this.service.resultParams;
                            if (this.resizeMode == 2) {
                                // Width is start plus dx, capped at screen width and floored at
                                // minWidth: start 400, dx +900 and a screen 1080 wide give 1080.
                                params.width = Math.max(this.minWidth, Math.min(screenSize[0], this.startWidth + Math.round(dx)));
                                params.height = Math.max(this.minHeight, Math.min(screenSize[1], this.startHeight + Math.round(dy)));
                            } else {
                                // x stays between 0 and screen width minus window width; a window
                                // wider than the screen gives a negative cap, and Math.max then
                                // yields 0.
                                params.x = Math.max(0, Math.min(screenSize[0] - params.width, this.startParamX + Math.round(dx)));
                                params.y = Math.max(0, Math.min(screenSize[1] - params.height, this.startParamY + Math.round(dy)));
                            }
                            try {
                                // The container receives the updated params; failures are ignored
                                // so the drag continues.
                                this.service.windowManager.updateViewLayout(this.container, this.service.resultParams);
                            } catch (Exception unused) {
                            }
                            // The region tip is repositioned after every move or resize.
                            this.service.refreshRegionTipPosition();
                            return true;
                        }
                        // Moves under the slop are still consumed.
                        return true;
                    } else if (actionMasked != 3) {
                        return false;
                    }
                }
                // The end is consumed when the gesture moved or began on the anchor or container,
                // so a plain tap on other children can still reach their click handling.
                boolean consumed = this.moved || this.dragging || view == this.anchorView || view == this.container;
                this.resizeMode = 0;
                this.moved = false;
                this.service.refreshRegionTipPosition();
                return consumed;
            } else {
                this.startParamX = this.service.resultParams.x;
                this.startParamY = this.service.resultParams.y;
                this.startWidth = this.service.resultParams.width;
                this.startHeight = this.service.resultParams.height;
                this.touchStartX = event.getRawX();
                this.touchStartY = event.getRawY();
                this.dragging = false;
                this.moved = false;
                // Edge of the resize corner zone: 24 dp converted to pixels.
                int cornerSize = RTVTUtils.dpToPx(24.0f);
                // A touch in the bottom-right corner of the container resizes, anything else moves
                if (view != this.anchorView && (view != this.container || !((event.getX() >= ((float) (view.getWidth() - cornerSize))) && (event.getY() >= ((float) (view.getHeight() - cornerSize))))))
                {
                    this.resizeMode = 1;
                } else {
                    // The anchor view always resizes; the container resizes only when the touch
                    // lands in its corner.
                    this.resizeMode = 2;
                }
                // Down is consumed so the rest of the gesture reaches this listener.
                return true;
            }
        }
        return false;
    }
}
