/*
 * Holds two small static helpers: one registers a broadcast receiver and passes its int argument
 * as the registration flags, and the other clears a bitmap options object's output color space.
 */
package app.tasks;

import android.content.BroadcastReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;

final public class ReceiverUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver,
                                        IntentFilter filter, int exported){

        context.registerReceiver(receiver, filter, exported);

    }

    public static void clearOutColorSpace(BitmapFactory.Options opts){
        opts.outColorSpace = null;
    }
}
