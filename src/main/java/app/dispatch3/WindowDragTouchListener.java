/*
 * Moves or resizes the floating window, depending on where the press lands. A press within
 * edgeWidth of the view's left edge starts a resize: the width changes and x shifts so that the
 * right edge stays in place. Any other press drags the window once the finger moves more than 20
 * px. The resizing and moved flags set on down and move decide whether up or cancel is consumed.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class WindowDragTouchListener implements View.OnTouchListener {
    public final int edgeWidth;
    public int startParamX, startParamY, startWidth;
    public float downRawX, downRawY;
    public boolean resizing = false;
    public boolean moved = false;
    public final ScreenAudioRecorderService service;

    public WindowDragTouchListener(ScreenAudioRecorderService screenAudioRecorderService, int edgeWidthPx) {
        this.service = screenAudioRecorderService;
        this.edgeWidth = edgeWidthPx;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        WindowManager manager = service.windowManager;
        if (manager == null || service.new_floating.getParent() == null) return false;
        if (service.isLocked) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startParamX = service.floatParams.x;
                startParamY = service.floatParams.y;
                // A width of 0 or below, such as MATCH_PARENT or WRAP_CONTENT, is not a pixel
                // size, so the view's measured width is used instead.
                startWidth = service.floatParams.width > 0 ? service.floatParams.width : service.new_floating.getWidth();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                moved = false;
                // Only an edge press is consumed on down; any other press is left to the view's
                // own handling.
                resizing = event.getX() <= edgeWidth;
                return resizing;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (resizing) {
                    int screenWidth = DisplayUtils.getScreenWidth(service);
                    int minWidth = RTVTUtils.dpToPx(180.0F);
                    // Dragging left (negative dx) makes the window wider. Example: startWidth 600,
                    // startX 100, dx −50 give width 650 and x = 100 + (600 − 650) = 50, so the
                    // right edge stays at 700.
                    int newWidth = startWidth - (int) dx;
                    // The width is clamped between 180 dp and the screen width, and x is derived
                    // from the clamped width so the right edge still does not move.
                    int finalWidth = Math.max(minWidth, Math.min(newWidth, screenWidth));
                    service.floatParams.x = startParamX + (startWidth - finalWidth);
                    service.floatParams.width = finalWidth;
                    service.windowManager.updateViewLayout(service.new_floating, service.floatParams);
                    return true;
                }
                // A 20 px slop keeps small jitters as taps. Past it, the window follows the full
                // offset from the down point, not from the slop boundary.
                if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
                    moved = true;
                    service.floatParams.x = startParamX + (int) dx;
                    service.floatParams.y = startParamY + (int) dy;
                    service.windowManager.updateViewLayout(service.new_floating, service.floatParams);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up after a resize or a drag is consumed, so the view does not turn it into a
                // click; a plain tap returns false and goes on to the view.
                if (resizing) {
                    resizing = false;
                    return true;
                }
                if (moved) {
                    moved = false;
                    return true;
                }
                return false;
        }
        return false;
    }
}
