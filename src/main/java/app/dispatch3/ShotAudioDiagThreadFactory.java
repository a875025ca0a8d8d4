/*
 * Creates daemon threads named FloatInAppAudioDiagShot at the minimum priority. Being daemon
 * threads, they do not keep the JVM alive, and they get the lowest scheduling priority Java
 * allows.
 */
package app.dispatch3;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

import java.util.concurrent.ThreadFactory;

public final class ShotAudioDiagThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread( Runnable r ) {
        int notificationId = ScreenAudioRecorderService.NOTIFICATION_ID;
        Thread t = new Thread( r , "FloatInAppAudioDiagShot" );
        t.setDaemon( true );
        t.setPriority( Thread.MIN_PRIORITY );
        return t;
    }
}
