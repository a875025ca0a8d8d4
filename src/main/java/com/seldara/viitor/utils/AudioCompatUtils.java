/*
 * Reflection helpers that read a playback configuration's state and look up an app's readable
 * name, falling back instead of throwing. isAudioPlaying first asks for an integer player state
 * through invokeIntMethod. Only when that is unavailable does it try a boolean active flag.
 * getAppLabel turns a package name into its label.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioPlaybackConfiguration;

public final class AudioCompatUtils {
    /**
     * Calls a public no-argument method by name. Returns null if the method is missing, the call
     * fails, or the result is not an Integer.
     */
    public static Integer invokeIntMethod(Object obj, String methodName) {
        try {
            Object invoke = obj.getClass().getMethod(methodName, new Class[0]).invoke(obj, new Object[0]);
            if (invoke instanceof Integer) {
                return (Integer) invoke;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAudioPlaying(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        Boolean active;
        if (audioPlaybackConfiguration == null) {
            return false;
        }
        // When an integer state is available, it alone decides: 2 counts as playing, any other
        // value as not, and isActive is never tried.
        Integer playerState = invokeIntMethod(audioPlaybackConfiguration, "getPlayerState");
        if (playerState != null) {
            if (playerState.intValue() == 2) {
                return true;
            }
            return false;
        }
        // Fallback when no integer state is available. A missing method, a failure or a
        // non-Boolean result all mean not playing.
        try {
            Object invoke = audioPlaybackConfiguration.getClass().getMethod("isActive", new Class[0]).invoke(audioPlaybackConfiguration, new Object[0]);
            if (invoke instanceof Boolean) {
                active = (Boolean) invoke;
            } else {
                active = null;
            }
        } catch (Exception e) {
            active = null;
        }
        return active != null && active.booleanValue();
    }

    /**
     * Returns the package's label. If the package is not found or has no label, packageName is
     * returned unchanged.
     */
    public static String getAppLabel(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            CharSequence applicationLabel = context.getPackageManager().getApplicationLabel(applicationInfo);
            if (applicationLabel != null) {
                packageName = applicationLabel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageName;
    }
}
