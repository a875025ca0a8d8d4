/*
 * Pool factory that supplies a new empty ArrayList whenever the pool has none to give.
 */
package app.pool;

import java.util.ArrayList;

public final class ListFactory implements ObjectPools.Factory<ArrayList> {
    @Override
    public ArrayList create() {
        return new ArrayList();
    }
}
