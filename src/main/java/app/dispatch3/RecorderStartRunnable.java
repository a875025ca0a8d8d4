/*
 * Runs one of two start steps, chosen by the constructor that was used. The one-argument
 * constructor sets startMode 0: it clears the stop flag, marks a timestamp, reinitialises the
 * recorder, starts capture from the service's audioSource and then launches a new capture thread.
 * The two-argument constructor sets startMode 1: it registers a projection callback on the
 * service's current MediaProjection. The MediaProjectionManager argument only selects the mode and
 * is not stored.
 */
package app.dispatch3;

import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenAudioRecorderService$ProjectionCallback;

public final class RecorderStartRunnable implements Runnable {

    public final ScreenAudioRecorderService service;
    /**
     * <ul>
     *   <li>0 - restart capture on a new thread</li>
     *   <li>otherwise - register the callback on the MediaProjection</li>
     * </ul>
     */
    public final int startMode;

    public RecorderStartRunnable( ScreenAudioRecorderService service ) {
        startMode = 0;
        this.service = service;
    }

    public RecorderStartRunnable( ScreenAudioRecorderService service , MediaProjectionManager mediaProjection ) {
        startMode = 1;
        this.service = service;
    }

    @Override
    public void run() {
        switch (startMode){
            case 0:
                int notificationId = ScreenAudioRecorderService.NOTIFICATION_ID;
                // This flag is cleared before the new capture thread starts, so a stop request
                // left over from an earlier session is not still set when capture resumes.
                service.stopRequested.set(false);

                service.markTimestamp();
                service.initRecorder();
                service.startCapture(service.audioSource);

                service.markTimestamp();

                // The thread handle is stored on the service in captureThread, replacing any
                // earlier reference.
                service.captureThread = new Thread(new AudioCaptureRunnable(service, false));
                service.captureThread.start();
                break;
            default:
                MediaProjection projection = service.mediaProjection;
                // If mediaProjection is null, nothing is registered and the call returns quietly.
                if ( projection != null ) {
                    ScreenAudioRecorderService$ProjectionCallback callback = new ScreenAudioRecorderService$ProjectionCallback(service);
                    projection.registerCallback( callback , null );
                }
                break;
        }
    }
}
