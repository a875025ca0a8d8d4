/*
 * Holds a volatile Context and a copy-on-write, thread-safe set of listeners.
 */
package app.context;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public volatile Context context;
}
