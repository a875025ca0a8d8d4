/*
 * Lazy mapped view of a sequence. Each iteration uses a new TransformingIterator over a fresh
 * source iterator, so values are recomputed on every pass.
 */
package app.functions;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import callables.Consumer2;

public final class TransformingSequence<T, R> implements ValueSequence<R> {
    public final ValueSequence<T> sequence;
    public final Consumer2<T, R> transformer;

    public TransformingSequence(ValueSequence<? extends T> sequence, Consumer2<? super T, ? extends R> transformer) {
        // Both arguments are checked for null at construction, not on first use.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (ValueSequence<T>) sequence;
        this.transformer = (Consumer2<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        return new TransformingIterator(this);
    }
}
