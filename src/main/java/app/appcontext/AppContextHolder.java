/*
 * Process-wide holder that lazily builds one AppContextRef and returns that same instance to every
 * later caller.
 */
package app.appcontext;

import android.content.Context;

/**
 * 全局Context
 */
public final class AppContextHolder {
    public AppContextRef ref;

    public static final AppContextHolder INSTANCE = new AppContextHolder();


    /**
     * Locks on INSTANCE so that concurrent first calls create only one ref; once the ref is set,
     * later calls ignore their context argument.
     */
    public static AppContextRef getInstance(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.ref == null) {
                Context applicationContext = context.getApplicationContext();
                // The given context is used only when it reports no application context.
                Context result = applicationContext != null ? applicationContext : context;
                INSTANCE.ref = new AppContextRef(result);
            }
            return INSTANCE.ref;
        }
    }
}
