/*
 * Lazily yields only the elements of the owner's sequence that pass its predicate, looking one
 * element ahead. hasNext and next call computeNext when no lookahead is pending; next then hands
 * out the cached item and resets the state. Each source element is tested exactly once.
 */
package app.functions;

import java.util.Iterator;
import java.util.NoSuchElementException;

import callables.Consumer2;

import markers.ReadOnlyMarker;

public final class FilteringIterator implements Iterator, ReadOnlyMarker {
    public Object nextItem;
    public final FilteringSequence owner;
    public final Iterator iterator;
    // -1: not computed yet, 0: no more items, 1: nextItem is ready
    public int nextState;

    public FilteringIterator(FilteringSequence owner) {
        this.owner = owner;
        this.iterator = owner.sequence.iterator();
        this.nextState = -1;
    }

    /**
     * Ends in state 1 with the match cached, or in state 0 when the source runs out. Rejected
     * elements are discarded.
     */
    public final void computeNext() {
        Iterator source = iterator;
        while (source.hasNext()) {
            Object element = source.next();
            if ((Boolean) ((Consumer2) owner.predicate).invoke(element)) {
                nextState = 1;
                nextItem = element;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public final boolean hasNext() {
        // Repeated hasNext calls reuse the cached result without consuming more source elements.
        if (nextState == -1) {
            computeNext();
        }
        return nextState == 1;
    }

    @Override
    public final Object next() {
        if (nextState == -1) {
            computeNext();
        }
        // State stays 0 after exhaustion, so every later next also throws.
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextItem;
        // Dropping the reference lets the returned element be collected. Resetting to -1 forces a
        // fresh lookahead on the next call.
        this.nextItem = null;
        nextState = -1;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
