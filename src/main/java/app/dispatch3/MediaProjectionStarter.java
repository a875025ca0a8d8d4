/*
 * Starts screen translation once a screen capture result is available. It reuses or creates a
 * MediaProjection, prepares OpenCV cover and mask matrices for the native engine, installs the
 * event handler, shows the region selector or floating ball, sets the running flag and broadcasts
 * readiness. Nothing happens while the service is stopping. If no projection exists and none can
 * be made from resultCode and resultData, it broadcasts a failure and shuts the service down.
 */
package app.dispatch3;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;

import org.opencv.core.Mat;

/**
 * 取得屏幕录制授权后启动屏幕翻译
 */
public final class MediaProjectionStarter implements Runnable {
    public final ScreenTranslateOverlayService service;
    public final int resultCode;
    public final Intent resultData;

    public MediaProjectionStarter(ScreenTranslateOverlayService service, int resultCode, Intent resultData) {
        this.service = service;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        boolean projectionReady = false;
        ScreenTranslateOverlayService service = this.service;
        int resultCode = this.resultCode;
        Intent resultData = this.resultData;
        if (!service.stopping.get()) {
            // An existing projection is reused and the passed result is ignored.
            if (service.projection != null) {
                projectionReady = true;
            }
            if (!projectionReady && resultData != null) {
                try {
                    MediaProjectionManager mediaProjectionManager =
                            (MediaProjectionManager) service.getSystemService("media_projection");
                    MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, resultData);
                    service.projection = mediaProjection;
                    if (mediaProjection != null) {
                        // The stop callback is registered with mainHandler, so its calls arrive on
                        // that handler's thread.
                        mediaProjection.registerCallback(new ProjectionStopCallback(service), service.mainHandler);
                        projectionReady = true;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (!projectionReady) {
                service.broadcastForegroundFailure("media_projection_init_failed");
                service.shutdown();
                return;
            }
            RTVTUtils rtvtUtils = service.rtvtUtils;
            // Both matrices are created only when absent and kept on rtvtUtils for later starts.
            if (rtvtUtils.coverMat == null) {
                rtvtUtils.coverMat = new Mat();
            }
            RTVTUtils rtvtUtils2 = service.rtvtUtils;
            if (rtvtUtils2.maskMat == null) {
                rtvtUtils2.maskMat = new Mat();
            }
            try {
                RTVTUtils rtvtUtils3 = service.rtvtUtils;
                long nativeObj = rtvtUtils3.coverMat.nativeObj;
                long nativeObj2 = rtvtUtils3.maskMat.nativeObj;
                // Any Throwable here, including errors raised by the native call, is swallowed and
                // start-up continues.
                RTCEnginertvt.setCoverView(nativeObj, nativeObj2);
            } catch (Throwable t) {
                t.getMessage();
            }
            RTCEnginertvt.setRTCEventHandle(service.eventHandler);
            // Mode 1 opens the region selector; any other mode shows the floating ball.
            if (service.translateMode == 1) {
                service.showRegionSelector();
            } else {
                service.showFloatingBall();
            }
            ScreenTranslateOverlayService.isRunning = true;
            try {
                Intent readyIntent = new Intent(
                        "com.seldara.viitor.action.SCREEN_TRANSLATE_FOREGROUND_READY");
                // setPackage limits delivery of the ready broadcast to this app's own package.
                readyIntent.setPackage(service.getPackageName());
                service.sendBroadcast(readyIntent);
            } catch (Exception e) {
            }
        }
    }
}
