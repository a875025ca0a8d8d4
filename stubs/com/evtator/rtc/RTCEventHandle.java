package com.evtator.rtc;

/**
 * Stand-in for the vendor's native audio/vision engine: the app's side of its callbacks. Every
 * method does nothing unless overridden; the engine calls them on its own thread.
 */
public abstract class RTCEventHandle {
    /**
     * Called with the recognized text blocks of a picture as JSON: "ocrresult" (the translated
     * text of each block), "pointsx" and "pointsy" (each block's corners, clockwise from top
     * left), "lines", and "textcolor" and "backcolor" (blue, green, red). Returns one native Mat
     * handle per rendered caption for the engine to draw over the picture.
     */
    public long[] getBitmap(String json) {
        return new long[0];
    }

    /** An event from the engine, such as "startVideoOCR", "albumPicTrans" or "hideloading". */
    public void recieveJsonFromJni(String event, String json) {
    }

    public void receiveBytesFromJNI(byte[] bytes, int size) {
    }
}
