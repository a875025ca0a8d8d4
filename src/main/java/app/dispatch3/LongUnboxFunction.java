/*
 * Unboxes a Long to a long. Non-Long input throws ClassCastException, and null throws
 * NullPointerException.
 */
package app.dispatch3;

import java.util.function.ToLongFunction;

public final class LongUnboxFunction implements ToLongFunction {
    @Override
    public final long applyAsLong( Object o ) {
        return ( ( Long ) o );
    }
}
