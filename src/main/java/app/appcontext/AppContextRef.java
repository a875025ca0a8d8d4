/*
 * Immutable wrapper around the single Context stored by AppContextHolder.
 */
package app.appcontext;

import android.content.Context;

public final class AppContextRef {

    public final Context context;

    public AppContextRef(Context context) {
        this.context = context;
    }
}
