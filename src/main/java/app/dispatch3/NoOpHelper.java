/*
 * Holds one static method that does nothing when called.
 */
package app.dispatch3;

public final class NoOpHelper {
    // Intentionally empty.
    public static void noOp() {
    }
}
