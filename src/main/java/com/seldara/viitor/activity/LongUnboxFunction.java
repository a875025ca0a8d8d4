/*
 * Unboxes a Long argument to a primitive long. A non-Long argument throws ClassCastException and
 * null throws NullPointerException.
 */
package com.seldara.viitor.activity;

import java.util.function.ToLongFunction;

public final class LongUnboxFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return (Long) obj;
    }
}
