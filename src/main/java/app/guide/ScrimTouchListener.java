/*
 * On each released touch (action 1, ACTION_UP) moves the HighlightOverlay to its next step;
 * returning true consumes every touch event here.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

public final class ScrimTouchListener implements View.OnTouchListener {
  public final HighlightOverlay overlay;

  public ScrimTouchListener(HighlightOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    HighlightOverlay overlayValue = this.overlay;
    if (event.getAction() == 1) {
      overlayValue.next();
    }
    return true;
  }
}
