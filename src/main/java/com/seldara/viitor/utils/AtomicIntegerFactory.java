package com.seldara.viitor.utils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/** Mapping function that ignores its key and returns a new counter starting at zero. */
public final class AtomicIntegerFactory implements Function<String, AtomicInteger> {
    @Override
    public final AtomicInteger apply(String s) {
        // Every call returns a new counter, so keys never share one.
        return new AtomicInteger();
    }
}
