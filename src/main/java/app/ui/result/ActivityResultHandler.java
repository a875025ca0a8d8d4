/*
 * Handles activity results for two screens, chosen by kind. Kind 1 reacts to the overlay
 * permission screen for ScreenTranslateActivity, kind 2 takes an image Uri picked for
 * VideoActivity, and every other kind does nothing. For a picked image it decodes the file at a
 * bounded size, shows it as the preview, and re-encodes it as a JPEG under a size limit. It then
 * decodes that JPEG into an OpenCV Mat and hands the bytes, Mat and language code to a background
 * task. Each failure along the way shows a text message and logs an event instead of throwing.
 */
package app.ui.result;

import android.view.View;
import com.seldara.viitor.R;
import app.ui.binding.VideoBinding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import com.seldara.viitor.activity.VideoStopRunnable;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.PayOrTranslateRunnable;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.LanguageUtils;
import com.seldara.viitor.activity.DeferredAction;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;


import java.io.ByteArrayOutputStream;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    /**
     * target must be the activity that the kind expects, since each branch casts it.
     */
    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Cleared when the scaled JPEG source is the preview bitmap itself, so that bitmap is not
        // recycled while it is shown.
        int recycle = 1;
        switch (this.kind) {
            case 0:
                return;
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                int flag = ScreenTranslateActivity.DEFAULT_FLAG;
                ScreenTranslateActivity activity = (ScreenTranslateActivity) target;
                // The result data is not read; only the current overlay permission decides the
                // outcome.
                if (Settings.canDrawOverlays(activity)) {
                    activity.logWithTag("overview_permission_grant", ApiConfig.SCREEN_TRANSLATE);
                    activity.requestScreenCapture();
                } else {
                    activity.logWithTag("overview_permission_reject", ApiConfig.SCREEN_TRANSLATE);
                    // Without the permission, screen capture is not requested and a message is
                    // shown instead.
                    activity.text("请赋予置于应用上层权限");
                }
                return;
            }
            case 2: {
                Uri url = (Uri) obj;
                int initialIndex = VideoActivity.INITIAL_INDEX;
                VideoActivity activity = (VideoActivity) target;
                // A null Uri leaves the activity untouched.
                if (url != null) {
                    BaseActivity currentActivity = activity.currentActivity;
                    String path = RTVTUtils.getPathFromUri(currentActivity, url);
                    activity.sendLog("pickImage", BaseStruct.AudioFrom.AlbumTranslate.name(), 0, path);
                    try {
                        Bitmap bitmap;
                        decode: {
                            if (path != null && !path.isEmpty()) {
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // This first pass reads only the dimensions, so no pixels are
                                    // allocated.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(path, options);
                                    int outWidth = options.outWidth;
                                    int outHeight = options.outHeight;
                                    float scale = 1.0F;
                                    // scale grows by 1.5 until both sides divided by it are at
                                    // most 3840, and its integer part becomes the sample size. For
                                    // 6000 by 4000 it goes 1, 1.5, 2.25, giving a sample size of
                                    // 2.
                                    while (true) {
                                        float maxSide = 3840;
                                        if (!(outWidth / scale > maxSide) && !(outHeight / scale > maxSide)) {
                                            int sampleSize = Math.max(1, (int) scale);
                                            options.inJustDecodeBounds = false;
                                            options.inSampleSize = sampleSize;
                                            Bitmap decoded = BitmapFactory.decodeFile(path, options);
                                            if (decoded == null) {
                                                // A failed decode leaves the loop and falls through
                                                // to a null bitmap.
                                                break;
                                            }
                                            // The decoded bitmap goes through rotateByExif and
                                            // then scaleToMax with a limit of 3840 before the
                                            // block is left.
                                            bitmap = RTVTUtils.scaleToMax(RTVTUtils.rotateByExif(path, decoded), 3840);
                                            break decode;
                                        }
                                        scale *= 1.5F;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached on an empty path, a failed decode or a caught exception, so
                            // each of these yields null.
                            bitmap = null;
                        }
                        // Stored even when null, which replaces any earlier picked bitmap.
                        activity.pendingBitmap = bitmap;
                        if (bitmap == null) {
                            String message = "compressImage is null path:" + path + " uri:" + url;
                            activity.text(message);
                            activity.logEvent("decodeSelectFile", "CameraTrans", message);
                        } else {
                            ((VideoBinding) activity.binding).previewImage.setImageBitmap(bitmap);
                            activity.translating = false;
                            activity.setPreviewFullWidth(true);
                            ((VideoBinding) activity.binding).modeIcon.setImageResource(R.mipmap.ic_camera_mode);
                            // Switches to preview mode: translating is cleared and a
                            // VideoStopRunnable runs in the background before the image is
                            // encoded.
                            activity.rtvtUtils.runInBackground(new VideoStopRunnable());
                            url.toString();
                            Bitmap pendingBitmap = activity.pendingBitmap;
                            byte[] bytes;
                            if (pendingBitmap == null) {
                                bytes = null;
                            } else {
                                // The upload copy is limited to 3200; when scaleToMax returns a
                                // separate bitmap, only that copy is recycled afterwards.
                                Bitmap scaled = RTVTUtils.scaleToMax(pendingBitmap, 3200);
                                try {
                                    if (scaled == pendingBitmap) {
                                        recycle = 0;
                                    }
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                                    // Quality starts at 92 and drops by 6 per retry while it is
                                    // above 72, so the tries run 92, 86, 80, 74 and 68. The last
                                    // try may still be larger than the limit.
                                    int quality = 92;
                                    scaled.compress(format, 92, stream);
                                    // lower the JPEG quality step by step until the data fits in 2 MB
                                    while (stream.size() > 2097152 && quality > 72) {
                                        quality -= 6;
                                        stream.reset();
                                        scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                                    }
                                    bytes = stream.toByteArray();
                                } finally {
                                    if (recycle != 0) {
                                        scaled.recycle();
                                    }
                                }
                            }
                            // A null or empty byte array means encoding failed, and no Mat is
                            // built.
                            if (bytes != null && bytes.length != 0) {
                                MatOfByte jpegBuf = new MatOfByte(bytes);
                                Mat mat = Imgcodecs.imdecode(jpegBuf, Imgcodecs.IMREAD_COLOR);
                                // The byte buffer is released right after decoding; the Mat itself
                                // goes on to the background task.
                                jpegBuf.release();
                                // An empty Mat means OpenCV could not read the JPEG bytes.
                                if (mat.empty()) {
                                    String emptyMessage = "imdecodeBitmap mat is empty path:" + path + " uri:" + url;
                                    activity.text(emptyMessage);
                                    activity.logEvent("imdecodeBitmap", "CameraTrans", emptyMessage);
                                } else {
                                    // Joins the selected source language with the source language
                                    // list into one code string for the translation task.
                                    String languageCode = LanguageUtils.joinLanguageCodes(activity.srcLanguage.getValue(), activity.srcLanguages);
                                    ((VideoBinding) activity.binding).progressView.setVisibility(View.VISIBLE);
                                    ((VideoBinding) activity.binding).resultView.setVisibility(View.GONE);
                                    String string = activity.getString(R.string.image_translating);
                                    activity.runOnUiThread(new DeferredAction(activity, string, 0));
                                    // The progress view shows and the result view hides before the
                                    // background task starts; both the JPEG bytes and the Mat go
                                    // to it.
                                    activity.rtvtUtils.runInBackground(new PayOrTranslateRunnable(activity, bytes, mat, languageCode, 0));
                                }
                            } else {
                                String failMessage = "buildAlbumOcrJpeg failed path:" + path;
                                activity.text(failMessage);
                                activity.logEvent("buildAlbumOcrJpeg", BaseStruct.AudioFrom.AlbumTranslate.name(), failMessage);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown after the pick is logged are caught here and logged
                        // with their message.
                        activity.logEvent("showalbum", BaseStruct.AudioFrom.AlbumTranslate.name(), e.getMessage());
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
