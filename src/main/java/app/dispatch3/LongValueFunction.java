/*
 * Casts the object to Long and unboxes it. Null fails with NullPointerException, and other types
 * fail with ClassCastException.
 */
package app.dispatch3;

import java.util.function.ToLongFunction;

public final class LongValueFunction implements ToLongFunction {
    @Override
    public final long applyAsLong( Object o ) {
        return ( ( Long ) o );
    }
}
