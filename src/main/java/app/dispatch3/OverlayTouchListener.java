/*
 * Touch listener that collapses the overlay service's menu when a touch lands outside the window.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;

/**
 * 触摸到浮窗外部时收起菜单
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final ScreenTranslateOverlayService service;

    public OverlayTouchListener(ScreenTranslateOverlayService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        ScreenTranslateOverlayService service = this.service;
        // Masked action 4 is MotionEvent.ACTION_OUTSIDE; only that event is consumed, and all
        // others return false and pass on.
        if (event.getActionMasked() == 4) {
            handled = true;
            service.collapseMenu();
        }
        return handled;
    }
}
