/*
 * Reacts when screen capture ends by posting a TaskRunnableDispatcher of kind 1 to the overlay
 * service's main handler, so the stop is handled on that handler's thread.
 */
package app.dispatch3;

import android.media.projection.MediaProjection;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final ScreenTranslateOverlayService service;

    public ProjectionStopCallback(ScreenTranslateOverlayService service) {
        this.service = service;
    }

    @Override
    public final void onStop() {
        service.mainHandler.post(new TaskRunnableDispatcher(1, this));
    }
}
