/*
 * Image reader listener that takes each available image through ScreenFrameCapture.acquireImage
 * and passes it straight to ScreenFrameCapture.closeImage.
 */
package com.seldara.viitor.utils;

import android.media.ImageReader;

public final class ImageAvailableSaver implements ImageReader.OnImageAvailableListener {
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        ScreenFrameCapture.closeImage(ScreenFrameCapture.acquireImage(imageReader));
    }
}
