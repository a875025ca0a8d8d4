package app.dispatch3;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;

/**
 * Steps of the screen-translation overlay posted to its main handler; kind picks the step.
 */
public final class OverlayStateRunnable implements Runnable {
    public final int kind;
    public final ScreenTranslateOverlayService service;

    public OverlayStateRunnable(int kind, ScreenTranslateOverlayService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        ScreenTranslateOverlayService service = this.service;
        switch (kind) {
            case 0:
                // The frame is taken: the ball comes back, spinning until the picture returns.
                service.setBallVisible(true);
                service.setLoadingVisible(true);
                return;
            case 1:
                // No frame or no picture to send: everything is ready for the next try.
                service.captureInProgress.set(false);
                ScreenTranslateOverlayService.resetBusyState(service);
                service.setBallVisible(true);
                return;
            case 2:
                service.updatePopupLayout();
                return;
            case 3:
                service.dismissHint();
                return;
            case 4:
                // Region mode: the region is captured again while it stays selected and the
                // selector is closed; an unchanged region is skipped by the capture itself.
                if (service.stopping.get() || service.translateMode != 1 || service.selectionRect.isEmpty()
                        || service.regionHolder != null) {
                    return;
                }
                if (service.captureInProgress.compareAndSet(false, true)) {
                    service.rtvtUtils.runInBackground(new ScreenTaskRunnable(0, service));
                }
                service.mainHandler.removeCallbacks(this);
                service.mainHandler.postDelayed(this, ScreenTranslateOverlayService.REGION_CAPTURE_INTERVAL_MS);
                return;
            default:
                return;
        }
    }
}
