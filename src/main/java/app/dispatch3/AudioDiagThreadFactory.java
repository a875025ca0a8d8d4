/*
 * Creates daemon threads named FloatInAppAudioDiag for an executor. Because they are daemon
 * threads, they do not keep the JVM alive once other threads end.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

import java.util.concurrent.ThreadFactory;

public final class AudioDiagThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread( Runnable r ) {
        int notificationId = ScreenAudioRecorderService.NOTIFICATION_ID;
        Thread t = new Thread( r , "FloatInAppAudioDiag" );
        t.setDaemon( true );
        return t;
    }
}
