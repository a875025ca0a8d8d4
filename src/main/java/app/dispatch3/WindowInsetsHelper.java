/*
 * Starts a WindowInsets.Builder seeded with the given insets' values.
 */
package app.dispatch3;

import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static WindowInsets.Builder newBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
