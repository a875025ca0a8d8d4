/*
 * Lazy view of a sequence that keeps only elements matching a predicate; nothing is filtered until
 * iteration.
 */
package app.functions;

import callables.Consumer2;

import runtimeutil.LambdaBase;

import java.util.Iterator;

public final class FilteringSequence<T> implements ValueSequence<T> {
    public final ValueSequence<T> sequence;
    public final LambdaBase predicate;

    public FilteringSequence(ValueSequence<? extends T> sequence, Consumer2<? super T, Boolean> predicate) {
        this.sequence = (ValueSequence<T>) sequence;
        // The predicate must also be a LambdaBase, or this cast throws ClassCastException.
        this.predicate = (LambdaBase) predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        return new FilteringIterator(this);
    }
}
