package app.guide;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the guide's hint image goes on to the next step, as a tap on the scrim does. */
public final class HintImageTouchListener implements View.OnTouchListener {
  public final HighlightOverlay overlay;

  public HintImageTouchListener(HighlightOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      overlay.next();
    }
    return true;
  }
}
