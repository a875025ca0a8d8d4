package app.guide;

import android.view.ViewTreeObserver;

/**
 * Re-runs updateStep on each layout pass while shown, following moved targets.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final HighlightOverlay overlay;

  public LayoutListener(HighlightOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final void onGlobalLayout() {
    if (this.overlay.shown) {
      this.overlay.updateStep();
    }
  }
}
