package app.guide;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

/**
 * Re-runs updateStep on a layout pass that moved or resized the target, following moved targets.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final HighlightOverlay overlay;
  /** The step, its target's place and size and the overlay's size at the last update; -1 before the first. */
  private final int[] last = {-1, -1, -1, -1, -1, -1, -1};

  public LayoutListener(HighlightOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public final void onGlobalLayout() {
    // updateStep sets the hint image's layout params, which asks for another layout pass:
    // updating on every pass would keep starting the next one.
    if (this.overlay.shown) {
      int index = this.overlay.stepIndex;
      View target = index >= 0 && index < this.overlay.highlightViews.length ? this.overlay.highlightViews[index] : null;
      View root = this.overlay.overlayView;
      int[] pos = new int[2];
      if (target != null) {
        target.getLocationOnScreen(pos);
      }
      int[] now = {index, pos[0], pos[1], target == null ? 0 : target.getWidth(), target == null ? 0 : target.getHeight(),
          root == null ? 0 : root.getWidth(), root == null ? 0 : root.getHeight()};
      if (Arrays.equals(now, last)) {
        return;
      }
      System.arraycopy(now, 0, last, 0, now.length);
      this.overlay.updateStep();
    }
  }
}
