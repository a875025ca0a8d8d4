/*
 * Base type for pool bookkeeping; ReleaseTracker keeps a volatile released flag, and
 * checkNotReleased throws IllegalStateException once that flag is set.
 */
package app.pool;

public abstract class PoolableBase {
    public static final class ReleaseTracker extends PoolableBase {
        public volatile boolean released;

        public final void checkNotReleased() {
            if (released) throw new IllegalStateException("Already released");
        }
    }

}
