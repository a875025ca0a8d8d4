/*
 * Runnable form of the same first-frame handoff, which polls the Session's current reader once
 * instead of waiting for a callback. It uses the same lock, one-slot array and latch pattern as
 * ImageCaptureListener, and whichever producer stores a frame first counts the latch down.
 */
package com.seldara.viitor.utils;

import android.media.Image;

import java.util.concurrent.CountDownLatch;

public final class ImageCaptureTask implements Runnable {
    public final ScreenFrameCapture.Session holder;
    public final Object lock;
    public final Image[] images;
    public final CountDownLatch latch;

    public ImageCaptureTask(ScreenFrameCapture.Session holder, Object lock, Image[] images, CountDownLatch latch) {
        this.holder = holder;
        this.lock = lock;
        this.images = images;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Image image = null;
        try {
            // A null image means no frame was ready; the task returns without counting down,
            // leaving the latch for another producer to release.
            image = ScreenFrameCapture.acquireImage(this.holder.reader);
            if (image == null) {
                return;
            }
            // Only an empty slot is filled; if another frame got there first, this image stays
            // local and is closed in finally.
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
