package app.compat;

import android.view.WindowManager;

/**
 * Lets a window draw into the display cutout (notch) area.
 */
public final class NotchHelper {

    private NotchHelper() {
    }

    /** Callers check for API 28 (P) first; the field does not exist before it. */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
