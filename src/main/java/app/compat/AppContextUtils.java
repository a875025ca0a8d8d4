/*
 * Static helpers for permission checks, color state list loading and assorted Context calls,
 * adding compatibility handling and caching around the platform methods. getColorStateList shares
 * ResourceHelper's per-theme cache and lock. It reads the cache first, inflates from XML on a
 * miss, and stores each successful inflation for the same resources and theme. The nested classes
 * are thin pass-throughs that forward each call directly to the matching Context method.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import app.notification.NotificationHelper;
import app.os.BuildVersions;
import app.resources.ColorStateListInflater;
import app.resources.ResourceHelper;

import java.io.File;
import java.util.WeakHashMap;

@SuppressLint("PrivateConstructorForUtilityClass")
public class AppContextUtils {
    public static final Object LOCK = new Object();

    /**
     * Returns 0 for granted and -1 for denied, matching PackageManager's permission constants; a
     * null permission throws NullPointerException with a message.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) throw new NullPointerException("permission must be non-null");
        // On platforms without the notification runtime permission, POST_NOTIFICATIONS is answered
        // from whether notifications are enabled instead of from the permission system.
        if (!BuildVersions.supportsNotificationPermission() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
            return new NotificationHelper(context).notificationManager.areNotificationsEnabled() ? 0 : -1;
        // Every other permission is checked for this process's own pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Returns resource n for this context's resources and theme: the cached list when it is still
     * valid, otherwise a freshly inflated and cached one, otherwise the platform's result.
     */
    public static ColorStateList getColorStateList(Context context, int n) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The key pairs resources with theme, so the same id resolved under another theme gets a
        // separate cache slot.
        ResourceHelper.ThemeKey key = new ResourceHelper.ThemeKey(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        synchronized (ResourceHelper.cacheLock) {
            SparseArray<ResourceHelper.ColorStateListEntry> entries = ResourceHelper.colorStateListCache.get(key);
            if (entries != null && entries.size() > 0) {
                ResourceHelper.ColorStateListEntry entry = entries.get(n);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        // A cache hit needs an equal configuration and a matching theme hash; a
                        // null theme matches only a stored hash of 0.
                        result = entry.value;
                    } else {
                        // A stale entry is dropped so that the list built below can take its slot.
                        entries.remove(n);
                    }
                }
            }
        }
        if (result == null) {
            ThreadLocal<TypedValue> typedValues = ResourceHelper.typedValueCache;
            // One TypedValue is reused per thread, so a cache miss does not allocate one each
            // time.
            TypedValue value = typedValues.get();
            if (value == null) {
                value = new TypedValue();
                typedValues.set(value);
            }
            // The true argument resolves references, so value.type describes the final resource.
            resources.getValue(n, value, true);
            int type = value.type;
            // Plain color values are left to the framework
            if (type < 28 || type > 31) {
                // Types 28 to 31 are TypedValue's color-integer range; any other type is parsed as
                // color state list XML.
                XmlResourceParser xml = resources.getXml(n);
                try {
                    // An inflation failure is only logged; inflated stays null and the platform
                    // path below handles the resource.
                    inflated = ColorStateListInflater.inflate(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    // The parser is closed whether inflation succeeded or threw.
                    xml.close();
                }
            }
            if (inflated != null) {
                // Inflation ran outside the lock, so the cache is read again here and a per-key
                // array is created when this key has none yet.
                synchronized (ResourceHelper.cacheLock) {
                    WeakHashMap<ResourceHelper.ThemeKey, SparseArray<ResourceHelper.ColorStateListEntry>> cache = ResourceHelper.colorStateListCache;
                    SparseArray<ResourceHelper.ColorStateListEntry> entries = cache.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        cache.put(key, entries);
                    }
                    // The entry records the current configuration and theme, so the validity check
                    // above rejects it once either changes.
                    entries.append(n, new ResourceHelper.ColorStateListEntry(inflated, key.resources.getConfiguration(), theme));
                    result = inflated;
                }
            } else {
                // Plain colors and failed inflations go to the platform and are not cached.
                result = ResourceHelper.Platform.getColorStateList(resources, n, theme);
            }
        }
        return result;
    }

    /**
     * Forwards activity launches, together with their option bundle, straight to the Context.
     */
    public static final class ActivityStarter {
        public static void startActivities(Context context, Intent[] intents, final Bundle bundle) {
            context.startActivities(intents, bundle);
        }

        public static void startActivity(Context context, Intent intent, final Bundle bundle) {
            context.startActivity(intent, bundle);
        }
    }

    /**
     * Direct forwards to Context for a color by id and for system service lookup by class.
     */
    public static final class SystemServices {
        public static int getColor(Context context, final int id) {
            return context.getColor(id);
        }

        public static <T> T getSystemService(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        public static String getSystemServiceName(Context context, Class<?> serviceClass) {
            return context.getSystemServiceName(serviceClass);
        }
    }

    /**
     * Direct forwards to Context for the per-volume external cache, files and OBB directory
     * arrays.
     */
    public static final class ExternalDirs {
        public static File[] getExternalCacheDirs(Context context) {
            return context.getExternalCacheDirs();
        }

        public static File[] getExternalFilesDirs(Context context, String type) {
            return context.getExternalFilesDirs(type);
        }

        public static File[] getObbDirs(Context context) {
            return context.getObbDirs();
        }
    }

    /**
     * Direct forwards to Context for the code cache directory, a drawable by id and the no-backup
     * files directory.
     */
    public static final class ContextPaths {
        public static File getCodeCacheDir(Context context) {
            return context.getCodeCacheDir();
        }

        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }

        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }
}
