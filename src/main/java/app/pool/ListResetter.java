/*
 * Pool resetter that empties a list before it goes back into the pool.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements ObjectPools.Resetter<List> {
    @Override
    public void reset(List object) {
        object.clear();
    }
}
