package app.guide;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GuideOverlay overlay;

    /** The step and its anchor's place and size at the last repositioning; -1 before the first. */
    private final int[] last = {-1, -1, -1, -1, -1};

    public GuideLayoutListener(GuideOverlay guideOverlay) {
        this.overlay = guideOverlay;
    }

    @Override
    public final void onGlobalLayout() {
        GuideOverlay guideOverlay = this.overlay;
        // Repositions on a global layout that moved the anchor, but only while the overlay is
        // shown. positionStep sets layout params, which ask for another layout pass: repositioning
        // on every pass would keep starting the next one.
        if (guideOverlay.shown) {
            int index = guideOverlay.stepIndex;
            View anchor = index >= 0 && index < guideOverlay.steps.length ? guideOverlay.steps[index].anchor : null;
            int[] pos = new int[2];
            if (anchor != null) {
                anchor.getLocationOnScreen(pos);
            }
            int[] now = {index, pos[0], pos[1], anchor == null ? 0 : anchor.getWidth(), anchor == null ? 0 : anchor.getHeight()};
            if (Arrays.equals(now, last)) {
                return;
            }
            System.arraycopy(now, 0, last, 0, now.length);
            guideOverlay.positionStep();
        }
    }
}
