/*
 * Clears the inset types that the window layout params fit.
 */
package app.dispatch3;

import android.view.WindowManager;

public final class WindowFitHelper {
    public static void clearFitInsetsTypes(WindowManager.LayoutParams params) {
        params.setFitInsetsTypes(0);
    }
}
