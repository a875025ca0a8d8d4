package app.appcontext;

import android.util.Log;

/**
 * The app's debug log: one tag for the messages of its services and callbacks.
 */
public final class Logger {
    public static void log(String message) {
        Log.d("viitor", message);
    }
}
