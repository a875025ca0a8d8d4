/*
 * Holds one public array of twelve int constants in a fixed order; the array itself is mutable.
 */
package app.ui.attrs;

public final class Attrs {
    public static final int[] attributeIds = new int[]{
        16842948,
        16842987,
        16842993,
        2130969249,
        2130969250,
        2130969251,
        2130969252,
        2130969253,
        2130969473,
        2130969912,
        2130970042,
        2130970103
    };
}
