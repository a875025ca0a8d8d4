package com.seldara.viitor.MyService;

import android.media.projection.MediaProjection;

import app.appcontext.Logger;

import com.seldara.viitor.activity.HomeActivity;
import com.seldara.viitor.activity.HomeNavigationListener;

/**
 * Runs when the projection ends. It clears the home activity's binding so the activity no longer
 * treats the service as bound.
 */
public final class MediaProjectionStopCallback extends MediaProjection.Callback {

    public final ScreenAudioRecorderService service;


    public MediaProjectionStopCallback(ScreenAudioRecorderService service
    ) {

        this.service = service;
    }


    @Override
    public void onStop() {
        super.onStop();
        ScreenAudioRecorderService.ServiceListener listener = service.listener;
        if (listener != null) {
            HomeActivity activity = ((HomeNavigationListener) listener).activity;
            // Unbinds only while the activity is not finishing. The listener must be a
            // HomeNavigationListener.
            if (!activity.finishing) {
                activity.dialog.dismiss();
                activity.unbindService(activity.serviceConnection);
                activity.serviceBound = false;
                activity.mediaProjection = null;
            }
        }
        Logger.log("registerCallback stop");
    }
}
