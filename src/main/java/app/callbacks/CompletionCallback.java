/*
 * Holds a final int kind and three static helpers that use no instance state.
 */
package app.callbacks;

public final class CompletionCallback {
    public final int kind;

    public CompletionCallback(int i) {
        this.kind = i;
    }

    /**
     * True only for kinds 0 and 1.
     */
    public static boolean isBinaryKind(int kind) {
        return kind == 0 || kind == 1;
    }

    /**
     * Integer.hashCode returns the value itself, so value 5, offset 31 and factor 17 give (5 + 31)
     * * 17 = 612.
     */
    public static int combineHash(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    public static StringBuilder joinWithInts(int first, int second, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }
}
