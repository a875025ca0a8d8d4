/*
 * Drains frames: each image is acquired and closed at once, so the reader's limited buffer queue
 * does not fill up.
 */
package com.seldara.viitor.utils;

import android.media.Image;
import android.media.ImageReader;

public final class ImageReaderListener implements ImageReader.OnImageAvailableListener {
    public ImageReaderListener() {
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image = ScreenFrameCapture.acquireImage(reader);
        ScreenFrameCapture.closeImage(image);
    }
}
