package app.guide;

import android.view.ViewTreeObserver;

public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GuideOverlay overlay;

    public GuideLayoutListener(GuideOverlay guideOverlay) {
        this.overlay = guideOverlay;
    }

    @Override
    public final void onGlobalLayout() {
        GuideOverlay guideOverlay = this.overlay;
        // Repositions on every global layout, but only while the overlay is shown.
        if (guideOverlay.shown) {
            guideOverlay.positionStep();
        }
    }
}
