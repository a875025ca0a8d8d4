/*
 * Static helpers that set the preferred decode color space on BitmapFactory options and create a
 * bitmap with an explicit config, alpha flag and color space.
 */
package com.seldara.viitor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapCompat {

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // A null DisplayMetrics means no display density is applied to the new bitmap.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }
}
