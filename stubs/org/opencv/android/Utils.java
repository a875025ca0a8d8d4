package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Stand-in for the Android half of OpenCV's Java API (org.opencv.android.Utils of the opencv AAR).
 * The real class converts in OpenCV's Android native library against the device's bitmap API
 * (libjnigraphics); neither exists on the JVM, where MyApplication loads OpenCV's desktop build,
 * which has no such functions. Same members the app calls, same conversions, done through the
 * bitmap's pixels and the Mat's data: a bitmap becomes an RGBA Mat (CV_8UC4); a Mat of CV_8UC1
 * (gray), CV_8UC3 (taken as RGB) or CV_8UC4 (RGBA) of the bitmap's size is written into the bitmap.
 */
public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] argb = new int[width * height];
        bmp.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            int color = argb[i];
            rgba[i * 4] = (byte) (color >> 16);
            rgba[i * 4 + 1] = (byte) (color >> 8);
            rgba[i * 4 + 2] = (byte) color;
            rgba[i * 4 + 3] = (byte) (color >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (mat.rows() != height || mat.cols() != width) {
            throw new CvException("matToBitmap: the Mat is " + mat.cols() + "x" + mat.rows() + ", the bitmap " + width + "x" + height);
        }
        Mat rgba = new Mat();
        try {
            if (mat.type() == CvType.CV_8UC1) {
                Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
            } else if (mat.type() == CvType.CV_8UC3) {
                Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
            } else if (mat.type() == CvType.CV_8UC4) {
                mat.copyTo(rgba);
            } else {
                throw new CvException("matToBitmap: unsupported Mat type " + CvType.typeToString(mat.type()));
            }
            byte[] data = new byte[width * height * 4];
            rgba.get(0, 0, data);
            int[] argb = new int[width * height];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = (data[i * 4 + 3] & 0xff) << 24 | (data[i * 4] & 0xff) << 16
                        | (data[i * 4 + 1] & 0xff) << 8 | (data[i * 4 + 2] & 0xff);
            }
            bmp.setPixels(argb, 0, width, 0, 0, width, height);
        } finally {
            rgba.release();
        }
    }
}
