/*
 * Resizes the height of the floating window's upper text area, and of the lower one when it is
 * visible, as the finger drags vertically. Start heights and the down position are captured on
 * press, and each move applies the total vertical offset since then. Each new height is clamped to
 * 30–400 dp, then the window layout is updated.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.utils.RTVTUtils;

public final class HeightResizeTouchListener implements View.OnTouchListener {
    public float downRawY;
    public int startHeight, startSecondaryHeight;
    public final int minHeight, maxHeight;
    public final ScreenAudioRecorderService service;

    public HeightResizeTouchListener(ScreenAudioRecorderService screenAudioRecorderService) {
        this.service = screenAudioRecorderService;
        // Both limits are converted to pixels once, at construction, so later moves compare pixel
        // heights directly.
        this.minHeight = RTVTUtils.dpToPx(30.0F);
        this.maxHeight = RTVTUtils.dpToPx(400.0F);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With no window manager, or with the floating view not attached, the touch is not
        // consumed.
        if (service.windowManager == null || service.new_floating.getParent() == null) return false;
        // While the window is locked, resizing is disabled and the touch passes through.
        if (service.isLocked) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start heights are captured on down, so each move is measured from the same
                // baseline and not added up step by step.
                startHeight = service.textScrollUp.getLayoutParams().height;
                startSecondaryHeight = service.textScrollDown.getLayoutParams().height;
                // Raw screen coordinates are used, so the delta is not thrown off when the view
                // itself resizes under the finger.
                downRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getRawY() - downRawY);
                ViewGroup.LayoutParams lpMain = service.textScrollUp.getLayoutParams();
                // The clamp keeps the height in [minHeight, maxHeight]. Example: start 200 px and
                // dy −250 px give −50, which is raised to minHeight.
                lpMain.height = Math.max(minHeight, Math.min(startHeight + dy, maxHeight));
                service.textScrollUp.setLayoutParams(lpMain);
                // The lower area is resized only when it is visible; a hidden one keeps its
                // height.
                if (service.textScrollDown.getVisibility() == View.VISIBLE) {
                    ViewGroup.LayoutParams lpSec = service.textScrollDown.getLayoutParams();
                    lpSec.height = Math.max(minHeight, Math.min(startSecondaryHeight + dy, maxHeight));
                    service.textScrollDown.setLayoutParams(lpSec);
                }
                // The window layout must be updated so the overlay grows or shrinks with its
                // content.
                service.windowManager.updateViewLayout(service.new_floating, service.floatParams);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: return true;
        }
        return false;
    }
}
