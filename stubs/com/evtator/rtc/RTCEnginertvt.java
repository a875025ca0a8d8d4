package com.evtator.rtc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Surface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor's native audio/vision engine (the app's JNI binding of the same name
 * in src/main/java needs the native library rtcEngineNativertvt, which is not available).
 *
 * Pictures: translatePic finds text-like regions plainly, as bands of rows dense in sharp
 * brightness steps, split where the steps stop, or takes the whole picture as one block when it
 * finds none; each block's "translation" describes the block in the target language's mark. It
 * hands the blocks to the app's getBitmap, draws the returned captions over the picture, and
 * reports "albumPicTrans".
 *
 * Audio: frames are handed on as 16 kHz 16-bit little-endian PCM, what the speech client takes.
 * Camera: the preview surface is kept and nothing is drawn on it; video OCR starts and stops but
 * gets no frames. Callbacks run on the engine's own thread.
 */
public enum RTCEnginertvt {

    INSTANCE;

    private static final int OUT_RATE_SAMPLES = 320;
    private static final int EDGE_STEP = 48;
    private static final int MAX_BLOCKS = 50;
    private static final ExecutorService engine = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "rtc-engine");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile RTCEventHandle eventHandle;
    private static volatile IAudioRecordCallback audioCallbackHandle;
    private static volatile Surface preview;
    private static volatile long coverHandle;
    private static volatile long maskHandle;
    private static volatile boolean videoOn;
    private static volatile boolean videoOcrRunning;
    private static volatile String videoOcrParams = "{}";

    public static void setRTCEventHandle(RTCEventHandle handle) {
        eventHandle = handle;
    }

    /** Kept for the engine's own capture, which this stand-in does not do. */
    public static void setAudioCallbackHandle(IAudioRecordCallback handle) {
        audioCallbackHandle = handle;
    }

    public static void setPreview(Surface surface) {
        preview = surface;
    }

    /** The Mats the camera and screen covers are drawn into. */
    public static void setCoverView(long cover, long mask) {
        coverHandle = cover;
        maskHandle = mask;
    }

    /** Returns "" when the switch took effect, as it always does here. */
    public static String setVideoStat(boolean start) {
        videoOn = start;
        return "";
    }

    /** Commands from the app: "startVideoOCR" (answered with errcode 0), "changeLang", "stopVideoOCR", "destroyVideoOCR". */
    public static void dealJavaEvent(String modeKey, String other) {
        switch (modeKey) {
            case "startVideoOCR":
                videoOcrRunning = true;
                videoOcrParams = other;
                engine.execute(() -> send("startVideoOCR", "{\"errcode\":0,\"errmsg\":\"\"}"));
                break;
            case "changeLang":
                videoOcrParams = other;
                break;
            case "stopVideoOCR":
            case "destroyVideoOCR":
                videoOcrRunning = false;
                break;
            default:
                break;
        }
    }

    /**
     * The speech client's frame for 20 ms of mono PCM at any rate: averaged down to 16 kHz (320
     * samples). The microphone flag asks the real engine for noise suppression, which this
     * stand-in does not do.
     */
    public static byte[] processPCMData(short[] frame, boolean microphone) {
        return toPcm16k(frame);
    }

    /** The speech client's frame for 20 ms of captured screen audio, as processPCMData. */
    public static byte[] encodeScreenPCM(short[] frame) {
        return toPcm16k(frame);
    }

    private static byte[] toPcm16k(short[] frame) {
        byte[] out = new byte[OUT_RATE_SAMPLES * 2];
        for (int i = 0; i < OUT_RATE_SAMPLES; i++) {
            int from = i * frame.length / OUT_RATE_SAMPLES;
            int to = Math.max(from + 1, (i + 1) * frame.length / OUT_RATE_SAMPLES);
            int sum = 0;
            for (int j = from; j < to && j < frame.length; j++) {
                sum += frame[j];
            }
            int sample = frame.length == 0 ? 0 : sum / (to - from);
            out[i * 2] = (byte) sample;
            out[i * 2 + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    /**
     * OCR and translation of a picture (JPEG or PNG bytes); matHandle is the Mat holding the same
     * picture, which gets the captions. scene names the caller ("AlbumTranslate",
     * "ScreenTranslate", ...) and comes back in the result.
     */
    public static void translatePic(byte[] image, long matHandle, String srcLanguage, String dstLanguage, String scene) {
        engine.execute(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (bitmap == null) {
                send("ocr_translate_error", "{\"errcode\":995,\"errmsg\":\"picture could not be decoded\"}");
                send("hideloading", "{}");
                return;
            }
            List<int[]> blocks = findTextBlocks(bitmap);
            boolean whole = blocks.isEmpty();
            if (whole) {
                blocks.add(new int[]{0, 0, bitmap.getWidth(), bitmap.getHeight()});
            }
            JSONObject result = new JSONObject();
            try {
                JSONArray texts = new JSONArray();
                JSONArray pointsX = new JSONArray();
                JSONArray pointsY = new JSONArray();
                JSONArray lines = new JSONArray();
                JSONArray textColors = new JSONArray();
                JSONArray backColors = new JSONArray();
                for (int i = 0; i < blocks.size(); i++) {
                    int[] b = blocks.get(i);
                    int w = b[2] - b[0];
                    int h = b[3] - b[1];
                    String text = whole
                            ? "picture " + w + "x" + h + " px, no text-like region found"
                            : "text block " + (i + 1) + " of " + blocks.size() + ", " + w + "x" + h + " px at " + b[0] + "," + b[1];
                    texts.put("[" + dstLanguage + "] " + text);
                    pointsX.put(new JSONArray().put(b[0]).put(b[2]).put(b[2]).put(b[0]));
                    pointsY.put(new JSONArray().put(b[1]).put(b[1]).put(b[3]).put(b[3]));
                    lines.put(1);
                    int back = averageColor(bitmap, b);
                    backColors.put(bgr(back));
                    // Text is taken as the contrasting colour of the block's average.
                    textColors.put(bgr(luminance(back) > 128 ? Color.BLACK : Color.WHITE));
                }
                result.put("ocrresult", texts).put("pointsx", pointsX).put("pointsy", pointsY).put("lines", lines)
                        .put("textcolor", textColors).put("backcolor", backColors)
                        .put("srcLang", srcLanguage).put("dstLang", dstLanguage).put("scene", scene);
            } catch (JSONException e) {
                send("ocr_translate_error", "{\"errcode\":995,\"errmsg\":\"" + e.getMessage() + "\"}");
                return;
            }
            RTCEventHandle handle = eventHandle;
            long[] captions = handle == null ? new long[0] : handle.getBitmap(result.toString());
            drawCaptions(matHandle, captions, blocks);
            send("albumPicTrans", result.toString());
        });
    }

    private static void send(String event, String json) {
        RTCEventHandle handle = eventHandle;
        if (handle != null) {
            handle.recieveJsonFromJni(event, json);
        }
    }

    /**
     * Caption i goes over block i, scaled to it. The handles stay the caller's: the Java Mats
     * wrapped around them here are detached after use, so their finalizers free nothing.
     */
    private static void drawCaptions(long matHandle, long[] captions, List<int[]> blocks) {
        Mat picture = new Mat(matHandle);
        try {
            for (int i = 0; i < captions.length && i < blocks.size(); i++) {
                Mat caption = new Mat(captions[i]);
                try {
                    int[] b = blocks.get(i);
                    Rect rect = new Rect(b[0], b[1], b[2] - b[0], b[3] - b[1]);
                    // A four-channel caption goes on a three-channel picture by its colour channels.
                    Mat colours = caption;
                    if (!caption.empty() && caption.channels() == 4 && picture.channels() == 3) {
                        colours = new Mat();
                        Imgproc.cvtColor(caption, colours, Imgproc.COLOR_BGRA2BGR);
                    }
                    if (!colours.empty() && colours.type() == picture.type()
                            && rect.x + rect.width <= picture.cols() && rect.y + rect.height <= picture.rows()) {
                        Mat scaled = new Mat();
                        Imgproc.resize(colours, scaled, new Size(rect.width, rect.height));
                        Mat target = picture.submat(rect);
                        scaled.copyTo(target);
                        target.release();
                        scaled.release();
                    }
                    if (colours != caption) {
                        colours.release();
                    }
                    caption.release();
                } finally {
                    detach(caption);
                }
            }
        } finally {
            detach(picture);
        }
    }

    private static void detach(Mat wrapper) {
        try {
            Field handle = Mat.class.getDeclaredField("nativeObj");
            handle.setAccessible(true);
            handle.setLong(wrapper, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Blocks as {left, top, right, bottom}: a row belongs to text when many neighbouring pixels
     * differ sharply in brightness; runs of such rows make bands, and each band is split into
     * blocks where its columns have no such steps for longer than the band is high.
     */
    private static List<int[]> findTextBlocks(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, Math.max(width, height) / 800);
        int cols = width / step;
        int rows = height / step;
        boolean[][] edges = new boolean[rows][cols];
        int[] rowCounts = new int[rows];
        int[] pixels = new int[width];
        for (int r = 0; r < rows; r++) {
            bitmap.getPixels(pixels, 0, width, 0, r * step, width, 1);
            int previous = luminance(pixels[0]);
            for (int c = 1; c < cols; c++) {
                int current = luminance(pixels[c * step]);
                if (Math.abs(current - previous) > EDGE_STEP) {
                    edges[r][c] = true;
                    rowCounts[r]++;
                }
                previous = current;
            }
        }
        List<int[]> blocks = new ArrayList<>();
        int minCount = Math.max(3, cols / 50);
        int r = 0;
        while (r < rows && blocks.size() < MAX_BLOCKS) {
            if (rowCounts[r] < minCount) {
                r++;
                continue;
            }
            int top = r;
            while (r < rows && rowCounts[r] >= minCount) {
                r++;
            }
            int bottom = r;
            if (bottom - top < 2) {
                continue;
            }
            int gapLimit = bottom - top;
            int c = 0;
            while (c < cols && blocks.size() < MAX_BLOCKS) {
                if (!columnHasEdge(edges, top, bottom, c)) {
                    c++;
                    continue;
                }
                int left = c;
                int last = c;
                while (c < cols && c - last <= gapLimit) {
                    if (columnHasEdge(edges, top, bottom, c)) {
                        last = c;
                    }
                    c++;
                }
                if (last - left >= 2) {
                    blocks.add(new int[]{left * step, top * step, Math.min(width, (last + 1) * step), Math.min(height, bottom * step)});
                }
            }
        }
        return blocks;
    }

    private static boolean columnHasEdge(boolean[][] edges, int top, int bottom, int column) {
        for (int r = top; r < bottom; r++) {
            if (edges[r][column]) {
                return true;
            }
        }
        return false;
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static int averageColor(Bitmap bitmap, int[] block) {
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        int step = Math.max(1, Math.max(block[2] - block[0], block[3] - block[1]) / 64);
        for (int y = block[1]; y < block[3]; y += step) {
            for (int x = block[0]; x < block[2]; x += step) {
                int color = bitmap.getPixel(x, y);
                red += Color.red(color);
                green += Color.green(color);
                blue += Color.blue(color);
                count++;
            }
        }
        if (count == 0) {
            return Color.WHITE;
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    private static JSONArray bgr(int color) {
        return new JSONArray().put(Color.blue(color)).put(Color.green(color)).put(Color.red(color));
    }
}
