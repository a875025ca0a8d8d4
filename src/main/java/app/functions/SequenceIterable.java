/*
 * Adapts a Chain to Iterable so it can drive for-each loops.
 */
package app.functions;

import chaining.Chain;
import chaining.ChainIterator;

import markers.ReadOnlyMarker;

import java.util.Iterator;

public final class SequenceIterable implements Iterable<Object>, ReadOnlyMarker {
    public final Chain source;

    public SequenceIterable(Chain sequence) {
        this.source = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        Chain current = source;
        return (Iterator<Object>) (Iterator) new ChainIterator(current);
    }
}
