package app.guide;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

public final class ReflowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GuideOverlay2 overlay;
    /** The step and its target's place and size at the last update; -1 before the first. */
    private final int[] last = {-1, -1, -1, -1, -1};

    public ReflowLayoutListener(GuideOverlay2 guideOverlay2) {
        this.overlay = guideOverlay2;
    }

    @Override
    public final void onGlobalLayout() {
        GuideOverlay2 guideOverlay2 = this.overlay;
        // Calls updateStep on a global layout that moved the target, but only while the overlay
        // is shown. updateStep sets texts, which ask for another layout pass: updating on every
        // pass would keep starting the next one.
        if (guideOverlay2.shown) {
            int index = guideOverlay2.stepIndex;
            View target = index >= 0 && index < guideOverlay2.steps.length ? guideOverlay2.steps[index].view : null;
            int[] pos = new int[2];
            if (target != null) {
                target.getLocationOnScreen(pos);
            }
            int[] now = {index, pos[0], pos[1], target == null ? 0 : target.getWidth(), target == null ? 0 : target.getHeight()};
            if (Arrays.equals(now, last)) {
                return;
            }
            System.arraycopy(now, 0, last, 0, now.length);
            guideOverlay2.updateStep();
        }
    }
}
