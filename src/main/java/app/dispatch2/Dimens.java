/*
 * Holds three float size constants that a static initializer assigns once.
 */
package app.dispatch2;

public final class Dimens {

    public static final float large;

    public static final float medium;

    public static final float extraLarge;

    static {
        large = 20;
        medium = 16;
        extraLarge = 24;
    }
}
