/*
 * Creation extras whose map starts as a copy of another extras' entries.
 */
package app.viewmodel;

public final class CopiedExtras extends MutableExtras {
    /**
     * The int argument is ignored; the copy is taken from the shared empty extras.
     */
    public CopiedExtras(int i) {
        this(EmptyExtras.INSTANCE);
    }

    public CopiedExtras(MutableExtras initialExtras) {
        super();
        map.putAll(initialExtras.map);
    }
}
