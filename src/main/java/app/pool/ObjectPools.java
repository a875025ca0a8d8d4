/*
 * Builds object pools that create instances on demand and track whether each pooled object is
 * checked out. SimplePool wraps a fixed-size SizedObjectPool. acquire reuses a stored object or
 * asks the factory for a new one, and release resets the object before handing it back to the
 * underlying pool.
 */
package app.pool;

import android.util.Log;

import app.util.ObjectPool;
import app.util.SizedObjectPool;

public final class ObjectPools {

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Pools made here never change objects on release, because they use the no-op resetter.
     */
    public static SimplePool poolable(int size, Factory factory) {
        SizedObjectPool pool = new SizedObjectPool<>(size);
        Resetter resetter = NO_OP_RESETTER;
        return new SimplePool<>(pool, factory, resetter);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {
        PoolableBase.ReleaseTracker getPoolState();
    }

    public static final class SimplePool<T> implements ObjectPool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final ObjectPool<T> pool;

        public SimplePool(SizedObjectPool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the pool means it has nothing stored, so a new object is created; the
            // creation is logged only when verbose logging is on for the FactoryPools tag.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Poolable objects are marked live on checkout, so their tracker's checkNotReleased
            // passes while they are in use.
            if (result instanceof Poolable) {
                ((Poolable)result).getPoolState().released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The object is marked released before it is reset, so a later checkNotReleased on it
            // throws.
            if (instance instanceof Poolable) {
                ((Poolable)instance).getPoolState().released = true;
            }
            resetter.reset(instance);
            // Returns whatever the underlying pool reports about accepting the object.
            return pool.release(instance);
        }
    }
}
