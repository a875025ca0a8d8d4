/*
 * Writes debug and error messages to the Android log under a tag made from a fixed prefix and the
 * caller's name, only when that level is enabled for the tag.
 */
package util.log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {
    public static void logDebug(String name, String format, Object arg) {
        String tag = getTag(name);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void logError(Exception e, String name, String message) {
        String tag = getTag(name);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, e);
        }
    }

    // Before API 26 log tags are limited to 23 characters.
    public static String getTag(String name) {
        if (Build.VERSION.SDK_INT < 26) {
            String tag = "TRuntime.".concat(name);
            // For example, a 20-character name gives a 29-character tag, which is cut to its first
            // 23 characters.
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime.".concat(name);
    }
}
