/*
 * Lazily maps each element of the owner's sequence through its transformer as the element is
 * taken.
 */
package app.functions;

import java.util.Iterator;

import callables.Consumer2;

import markers.ReadOnlyMarker;

public final class TransformingIterator implements Iterator, ReadOnlyMarker {
    public final TransformingSequence owner;
    public final Iterator iterator;

    public TransformingIterator(TransformingSequence owner) {
        this.owner = owner;
        this.iterator = owner.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        // Delegates directly, so hasNext never runs the transformer.
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transformer runs on every next call, and results are not cached.
        return ((Consumer2) owner.transformer).invoke(iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
