/*
 * Makes layout params fit insets whether or not the system bars are visible.
 */
package app.dispatch3;

import android.view.WindowManager;

public final class WindowInsetsIgnoreHelper {
    public static void ignoreFitInsetsVisibility(WindowManager.LayoutParams params) {
        params.setFitInsetsIgnoringVisibility(true);
    }
}
