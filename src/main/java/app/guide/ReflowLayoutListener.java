package app.guide;

import android.view.ViewTreeObserver;

public final class ReflowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GuideOverlay2 overlay;

    public ReflowLayoutListener(GuideOverlay2 guideOverlay2) {
        this.overlay = guideOverlay2;
    }

    @Override
    public final void onGlobalLayout() {
        GuideOverlay2 guideOverlay2 = this.overlay;
        // Calls updateStep on every global layout, but only while the overlay is shown.
        if (guideOverlay2.shown) {
            guideOverlay2.updateStep();
        }
    }
}
