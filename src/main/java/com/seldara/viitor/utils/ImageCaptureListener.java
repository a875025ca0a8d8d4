/*
 * Image listener that keeps the first frame it gets in a shared one-slot array and counts down the
 * latch so a waiting thread can take that frame. Frames that arrive once the slot is filled are
 * closed at once.
 */
package com.seldara.viitor.utils;

import android.media.Image;
import android.media.ImageReader;

import java.util.concurrent.CountDownLatch;

public final class ImageCaptureListener implements ImageReader.OnImageAvailableListener {
    public final Object lock;
    public final Image[] images;
    public final CountDownLatch latch;

    public ImageCaptureListener(Object lock, Image[] images, CountDownLatch latch) {
        this.lock = lock;
        this.images = images;
        this.latch = latch;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image = null;
        try {
            image = ScreenFrameCapture.acquireImage(reader);
            if (image == null) {
                return;
            }
            // Checking under the lock lets only the first frame win; setting image to null hands
            // it to the array so the finally block does not close it.
            synchronized (this.lock) {
                if (this.images[0] == null) {
                    this.images[0] = image;
                    image = null;
                    this.latch.countDown();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            ScreenFrameCapture.closeImage(image);
        }
    }
}
