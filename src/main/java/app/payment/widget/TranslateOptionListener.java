package app.payment.widget;

import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.frame.BannerOverlay;

/**
 * The screen-translation language banner is taken off the page once it has closed.
 */
public final class TranslateOptionListener implements BannerOverlay.DismissListener {
    public final ScreenTranslateActivity activity;

    public TranslateOptionListener(ScreenTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.removeOverlayView(true);
    }
}
