/*
 * Holds the back and close icon singletons in n0.c_2 wrappers with fixed keys.
 */
package app.ui.button2;

public final class TopAppBarIconsKt {
    public static final n0.c_2 backIcon = new n0.c_2(-1318334173, BackIconContent.instance, false);
    public static final n0.c_2 closeIcon = new n0.c_2(-1910988991, CloseIconContent.instance, false);
}
