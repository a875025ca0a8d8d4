/*
 * Switches a ScreenFrameCapture.Session's capture pipeline to a new size. It detaches and drains
 * the old ImageReader, creates a new reader, resizes the VirtualDisplay and points it at the new
 * surface, then closes the old reader and updates the session's reader, width and height. It
 * reports back through a one-slot exception array and a latch, and the latch is counted down in
 * every case, so the caller's wait ends even when the swap fails.
 */
package com.seldara.viitor.utils;

import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public final class ImageReaderResizeTask implements Runnable {
    public final ScreenFrameCapture.Session holder;
    public final int width;
    public final int height;
    public final int dpi;
    public final Exception[] errorHolder;
    public final CountDownLatch latch;

    public ImageReaderResizeTask(ScreenFrameCapture.Session holder, int width, int height, int dpi, int unused, Exception[] errorHolder, CountDownLatch latch) {
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.errorHolder = errorHolder;
        this.latch = latch;
    }

    @Override
    public final void run() {
        int width = this.width;
        int height = this.height;
        int dpi = this.dpi;
        Exception[] errorHolder = this.errorHolder;
        ScreenFrameCapture.Session holder = this.holder;
        ImageReader oldReader = holder.reader;
        VirtualDisplay display = holder.display;
        CountDownLatch latch = this.latch;
        ImageReader newReader = null;
        try {
            try {
                // Removing the listener first stops callbacks on the old reader while it is
                // drained and closed.
                oldReader.setOnImageAvailableListener(null, null);
                // Drain a few pending frames from the old reader before replacing it
                for (int i = 0; i < 8; i++) {
                    // At most eight pending frames are acquired and closed; a null result means
                    // the queue is empty and the loop stops early.
                    Image stale = ScreenFrameCapture.acquireImage(oldReader);
                    if (stale == null) {
                        break;
                    } else {
                        ScreenFrameCapture.closeImage(stale);
                    }
                }
                // The new reader can hold up to 4 acquired images at once.
                newReader = ImageReader.newInstance(width, height, 1, 4);
                // The new reader gets an ImageAvailableDelegate on the session's handler, in place
                // of the listener removed from the old reader.
                newReader.setOnImageAvailableListener(new ImageAvailableDelegate(), holder.handler);
                display.resize(width, height, dpi);
                Surface newSurface = newReader.getSurface();
                // The display is resized before its surface is switched, and the old reader is
                // closed only after the display writes to the new surface.
                display.setSurface(newSurface);
                try {
                    oldReader.close();
                } catch (Exception e) {
                    e.getMessage();
                }
                // The session fields change only after every step above has succeeded, so a
                // failure leaves holder.reader pointing at the old reader.
                holder.reader = newReader;
                holder.width = width;
                holder.height = height;
            } catch (Exception e2) {
                // The error is kept for the caller, and a new reader that was already created is
                // closed; the session is left unchanged.
                errorHolder[0] = e2;
                if (newReader != null) {
                    try {
                        newReader.close();
                    } catch (Exception e3) {
                        e3.getMessage();
                    }
                }
                e2.getMessage();
            }
        } finally {
            // Counting down in finally wakes the waiting caller whether the swap worked or not.
            latch.countDown();
        }
    }
}
