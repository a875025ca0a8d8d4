package com.seldara.viitor.activity;

import android.graphics.Bitmap;
import android.media.Image;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

import java.nio.ByteBuffer;

/**
 * The display's side of a screen capture: Robolectric's ImageReader hands out frames without
 * pixels, so a frame posted to the reader's surface carries the picture the test puts on the
 * screen (RGBA rows, as the virtual display writes them).
 */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class ShadowScreenImage extends ShadowImageReader.ShadowSurfaceImage {
    static volatile Bitmap screen;

    @Implementation
    protected Image.Plane[] getPlanes() {
        Bitmap frame = screen;
        ByteBuffer buffer = ByteBuffer.allocate(frame.getByteCount());
        frame.copyPixelsToBuffer(buffer);
        buffer.rewind();
        int rowStride = frame.getWidth() * 4;
        return new Image.Plane[]{new Image.Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 4;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        }};
    }
}
