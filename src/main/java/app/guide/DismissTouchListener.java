/*
 * Moves a GuideOverlay2 to its next step when a touch on the view is released (ACTION_UP), and
 * consumes every touch so views underneath get none.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

public final class DismissTouchListener implements View.OnTouchListener {

    public final GuideOverlay2 overlay;

    public DismissTouchListener(GuideOverlay2 guideOverlay2) {
        this.overlay = guideOverlay2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GuideOverlay2 guideOverlay2 = this.overlay;
        guideOverlay2.getClass();
        if (event.getAction() == 1) {
            guideOverlay2.next();
        }
        // Returning true even for down and move events keeps the gesture here.
        return true;
    }
}
