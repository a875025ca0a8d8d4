/*
 * Drives the floating ball overlay: tells a tap from a drag or a long press, moves the ball window
 * within the screen, and on a tap starts one screen capture. Down records the start positions and
 * schedules the long-press runnable. A move beyond touchSlop cancels that runnable and turns the
 * gesture into a drag. Up or cancel commits the final position and, for a plain tap, triggers
 * capture. The dragging and handled flags last for one gesture and are cleared at its end and at
 * the next down.
 */
package app.dispatch3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.ApiConfig;

public final class FloatingBallTouchListener implements View.OnTouchListener {
    /**
     * Created once with this listener, so the same instance is posted on down and removed on move,
     * up and cancel.
     */
    public final SwitchTaskRunnable longPressRunnable;
    /**
     * Milliseconds before the long press fires, passed to postDelayed.
     */
    public final int longPressDelay;
    /**
     * Pixels a finger may move along either axis before the gesture counts as a drag.
     */
    public final int touchSlop;
    public final ScreenTranslateOverlayService service;
    public boolean dragging;
    public boolean handled;
    public int startWindowX;
    public int startWindowY;
    public float touchStartX;
    public float touchStartY;

    public FloatingBallTouchListener(ScreenTranslateOverlayService overlayService, int longPressDelay, int touchSlop) {
        this.service = overlayService;
        this.longPressDelay = longPressDelay;
        this.touchSlop = touchSlop;
        this.longPressRunnable = new SwitchTaskRunnable(0, this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ScreenTranslateOverlayService overlayService = this.service;
        // Without window params or a window manager the touch is not consumed.
        if (overlayService.ballParams != null && overlayService.windowManager != null) {
            // While translating, only the end of a gesture is handled
            if (overlayService.isBusy() && motionEvent.getActionMasked() != 1 && motionEvent.getActionMasked() != 3) {
                // These events are still consumed, so the ball cannot be dragged while busy.
                return true;
            }
            int actionMasked = motionEvent.getActionMasked();
            // Action codes: 0 down, 1 up, 2 move, 3 cancel. Up and cancel share the end-of-gesture
            // path below.
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked == 2) {
                        float dx = motionEvent.getRawX() - this.touchStartX;
                        float dy = motionEvent.getRawY() - this.touchStartY;
                        // Slop is checked per axis: with touchSlop 8, dx 5 and dy 9 start a drag,
                        // while dx 6 and dy 6 do not.
                        if (!this.dragging && (Math.abs(dx) > this.touchSlop || Math.abs(dy) > this.touchSlop)) {
                            this.dragging = true;
                            overlayService.mainHandler.removeCallbacks(this.longPressRunnable);
                            overlayService.dismissHint();
                            overlayService.hideTranslatedImage();
                        }
                        if (this.dragging) {
                            int[] screenSize = overlayService.getScreenSize();
                            // Falls back to ballSize while the view still reports zero size before
                            // layout.
                            int width = view.getWidth() > 0 ? view.getWidth() : overlayService.ballSize;
                            int height = view.getHeight() > 0 ? view.getHeight() : overlayService.ballSize;
                            // With a screen 1080 wide and a ball 120 wide, maxX is 960; Math.max
                            // keeps it at 0 if the ball is wider than the screen.
                            int maxX = Math.max(0, screenSize[0] - width);
                            int maxY = Math.max(0, screenSize[1] - height);
                            // Start offset plus finger delta, clamped to 0..max: start 900 with dx
                            // +100 and maxX 960 gives 960.
                            overlayService.ballX = Math.min(maxX, Math.max(0, this.startWindowX + (int) dx));
                            overlayService.ballY = Math.min(maxY, Math.max(0, this.startWindowY + (int) dy));
                            WindowManager.LayoutParams params = overlayService.ballParams;
                            params.x = overlayService.ballX;
                            params.y = overlayService.ballY;
                            // Layout update failures, such as the view no longer being attached,
                            // are swallowed so the gesture carries on.
                            try {
                                overlayService.windowManager.updateViewLayout(view, params);
                            } catch (Exception unused) {
                            }
                        }
                        return true;
                    }
                    if (actionMasked != 3) {
                        return false;
                    }
                }
                // Cancels a long press that has not fired yet, then commits the last clamped
                // position.
                overlayService.mainHandler.removeCallbacks(this.longPressRunnable);
                WindowManager.LayoutParams params = overlayService.ballParams;
                params.x = overlayService.ballX;
                params.y = overlayService.ballY;
                try {
                    overlayService.windowManager.updateViewLayout(view, params);
                } catch (Exception unused) {
                }
                // A tap needs no drag, no handled flag, and an up event; cancel never triggers
                // capture.
                if (!this.dragging && !this.handled && motionEvent.getActionMasked() == 1) {
                    overlayService.dismissHint();
                    if (overlayService.ballState == 0) {
                        overlayService.logAgent.logDebugScene("click_floating_ball", ApiConfig.SCREEN_TRANSLATE);
                        if (!overlayService.isBusy()) {
                            // Without a projection, capture cannot run, so a toast is shown on the
                            // current activity if there is one.
                            if (overlayService.projection == null) {
                                BaseActivity activity = MyApplication.getInstance().getActivity();
                                if (activity != null) {
                                    overlayService.rtvtUtils.showToast(activity, "MediaProjection lost", true);
                                }
                            } else if (overlayService.ocrBusy.compareAndSet(false, true)) {
                                overlayService.prepareCapture();
                                overlayService.setBallVisible(false);
                                // The start time is taken and the elapsed time zeroed before the
                                // background capture is queued.
                                overlayService.captureStartTime = SystemClock.elapsedRealtime();
                                overlayService.captureElapsed = 0L;
                                overlayService.rtvtUtils.runInBackground(new ScreenActionRunnable(0, overlayService));
                            }
                        }
                    }
                }
                // Both up and cancel reset the flags, so the next gesture starts clean.
                this.dragging = false;
                this.handled = false;
                return true;
            }
            WindowManager.LayoutParams params = overlayService.ballParams;
            this.startWindowX = params.x;
            this.startWindowY = params.y;
            this.touchStartX = motionEvent.getRawX();
            this.touchStartY = motionEvent.getRawY();
            this.dragging = false;
            this.handled = false;
            // The long press fires after longPressDelay ms unless a drag or the end of the gesture
            // removes it first.
            overlayService.mainHandler.postDelayed(this.longPressRunnable, (long) this.longPressDelay);
            return true;
        }
        return false;
    }
}
