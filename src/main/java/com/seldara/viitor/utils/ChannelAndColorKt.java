/*
 * Two static wrappers over Android framework calls: one turns off the notification light for a
 * channel, and the other builds an RGB color space from primaries, a white point and transfer
 * parameters.
 */
package com.seldara.viitor.utils;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

public final class ChannelAndColorKt {

    public static final void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static final ColorSpace.Rgb createRgbColorSpace(
            String name, float[] primaries, float[] whitePoint,
            ColorSpace.Rgb.TransferParameters parameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
    }

}
