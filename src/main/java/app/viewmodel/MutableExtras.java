/*
 * Base for creation extras: an insertion-ordered map, with EmptyExtras as one shared instance that
 * starts with no entries.
 */
package app.viewmodel;

import java.util.LinkedHashMap;

public abstract class MutableExtras {
    public final LinkedHashMap map = new LinkedHashMap<>();

    public static final class EmptyExtras extends MutableExtras {
        public static final MutableExtras.EmptyExtras INSTANCE = new MutableExtras.EmptyExtras();
    }
}
