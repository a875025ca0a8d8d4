/*
 * Sends a released touch (ACTION_UP) on the guide mask to GuideOverlay.next() and consumes every
 * touch, so views below the mask get none.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

public final class GuideTouchListener implements View.OnTouchListener {

    public final GuideOverlay overlay;

    public GuideTouchListener(GuideOverlay guideOverlay) {
        this.overlay = guideOverlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GuideOverlay guideOverlay = this.overlay;
        guideOverlay.getClass();
        if (event.getAction() == 1) {
            guideOverlay.next();
        }
        return true;
    }
}
