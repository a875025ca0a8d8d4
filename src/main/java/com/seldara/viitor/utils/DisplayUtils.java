/*
 * Reads screen dimensions from the default display of the window service, and the status bar
 * height from the root window insets with a density-based fallback. The methods are independent
 * and keep no state.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class DisplayUtils {

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // Both size methods fill a fresh Point from the same call and return one axis of it.
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /** Top inset of the activity's decor view when available, otherwise 24dp in pixels. */
    public static int getStatusBarHeight(Context context) {
        // Contexts that are not activities have no decor view to read, so they go straight to the
        // fallback.
        if (context instanceof Activity) {
            View rootDecor = ((Activity) context).getWindow().getDecorView();
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(rootDecor);
            // Insets are null while the decor view is not attached. A top inset of zero also falls
            // through to the fallback.
            if (rootInsets != null) {
                int topPadding = rootInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                if (topPadding > 0) return topPadding;
            }
        }
        // Example: a density of 2.75 gives 24 × 2.75 = 66 px.
        return Math.round(context.getResources().getDisplayMetrics().density * 24.0F);
    }
}
