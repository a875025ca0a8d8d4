/*
 * Runs one task selected by taskType on target. Case 0 captures a frame and maps the overlay
 * service's selectionRect from display to frame coordinates, then crops it. It skips the upload
 * when the region's gray sample barely changed or does not look like text. Otherwise it compresses
 * the crop, decodes it and submits it for picture translation, with a 30-second timeout posted to
 * the main handler. Other cases start the floating translate flow, call
 * AliFusionTask.INSTANCE.hide(), delete one transcription record and finish, or refresh user info
 * and post a LoginParams event over EventBus. Cases 1, 6 and 7, and unlisted values, return at
 * once.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Trace;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.ActivityHolder;
import com.seldara.viitor.activity.UserInfoAvatarCallback;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.UserinfoActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.ScreenFrameCapture;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.Analytics;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.frame.LoginParams;
import com.evtator.rtc.RTCEnginertvt;

import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.Objects;

import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

import org.greenrobot.eventbus.EventBus;

public final class ScreenTaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 1, 6 and 7, and any value outside 0 to 7, return without
     * doing anything.
     */
    public final int taskType;
    /**
     * The required type of target depends on the case: ScreenTranslateOverlayService for 0,
     * FloatingSubActivity for 2, ActivityHolder for 3, TranscriptionHistoryDetailActivity for 4
     * and UserInfoAvatarCallback for 5.
     */
    public final Object target;

    public ScreenTaskRunnable( int taskType , Object target){
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
            ScreenTranslateOverlayService this$0 = (ScreenTranslateOverlayService) this.target;
            // selectionRect is in display pixels. The sx and sy factors below convert it to frame
            // pixels.
            final Rect rect = this$0.selectionRect;
            final Handler handler = this$0.mainHandler;

            // Both bitmaps are declared outside the try, so the finally block can recycle them on
            // every exit, including early returns and thrown errors.
            Bitmap full = null;
            Bitmap cropped = null;
            try {
                // 请求帧的长边不超过 2560
                final int[] dims = this$0.getScreenSize();
                final int reqEdge = Math.min(Math.max(dims[0], dims[1]), 2560);

                ScreenFrameCapture.Frame frameData = ScreenFrameCapture.capture(this$0.getApplicationContext(), this$0.projection, reqEdge).frame;
                // A missing frame or one with empty jpegData is reported as state 1 without
                // decoding anything.
                if (frameData == null || frameData.jpegData.length <= 0) {
                    frameData = null;
                }
                if (frameData == null || frameData.jpegData.length == 0) {
                    handler.post(new OverlayStateRunnable(1, this$0));
                    return;
                }

                full = BitmapFactory.decodeByteArray( frameData.jpegData , 0 , frameData.jpegData.length );
                if (full == null) {
                    handler.post(new OverlayStateRunnable(1, this$0));
                    return;
                }

                // The frame size comes from the capture metadata when it is positive, and
                // otherwise from the decoded bitmap.
                final int fw = frameData.width > 0 ? frameData.width : full.getWidth();
                final int fh = frameData.height > 0 ? frameData.height : full.getHeight();

                // Display sizes are floored at 1, so the scale factors below never divide by zero.
                final int pw = Math.max(1, dims[0]);
                final int ph = Math.max(1, dims[1]);

                // 把显示坐标映射到帧坐标
                final float sx = (float) fw / (float) pw;
                // For a 1080x2400 display captured at 540x1200, sx and sy are both 0.5. A rect of
                // (100,200,500,600) then maps to (50,100,250,300).
                final float sy = (float) fh / (float) ph;

                int fleft   = Math.max(0, Math.round(rect.left   * sx));
                int ftop    = Math.max(0, Math.round(rect.top    * sy));
                // Left and top are clamped at 0, and right and bottom at the bitmap size, so the
                // crop stays inside the bitmap. A selection lying entirely outside the frame comes
                // out empty.
                int fright  = Math.min(full.getWidth(),  Math.round(rect.right  * sx));
                int fbottom = Math.min(full.getHeight(), Math.round(rect.bottom * sy));

                // An empty or inverted mapped rect, such as a zero-width selection, is reported as
                // state 1 without cropping.
                if (fright <= fleft || fbottom <= ftop) {
                    // 直接回退
                    full.getWidth();
                    full.getHeight();
                    Objects.toString(rect);
                    handler.post(new OverlayStateRunnable(1, this$0));
                    return;
                }

                // createBitmap may return full itself when the crop covers the whole bitmap. That
                // is why the finally block checks cropped != full before recycling.
                cropped = Bitmap.createBitmap(full , fleft , ftop , fright - fleft , fbottom - ftop);

                // 区域采样比对：画面未变化则不上报
                int[] regionSample = null;
                boolean duplicate = false;
                int[] _grayDims = new int[2];
                // toGrayPixels writes the sample width and height into _grayDims and returns the
                // samples. A null result skips both the comparison and the baseline update.
                regionSample = ScreenTranslateOverlayService.toGrayPixels(cropped, _grayDims);
                final int sw = _grayDims[0];
                final int sh = _grayDims[1];
                // The comparison needs a previous sample with the same width, height and length.
                // Otherwise the region counts as changed.
                if (regionSample != null && sw > 0 && sh > 0
                        && this$0.lastRegionSample != null && this$0.lastRegionSampleWidth == sw && this$0.lastRegionSampleHeight == sh
                        && this$0.lastRegionSample.length == regionSample.length) {
                    // diff is a long, so the running sum of absolute differences has room beyond
                    // the int range on large samples.
                    long diff = 0;
                    for (int i = 0; i < regionSample.length; i++) {
                        diff += Math.abs(regionSample[i] - this$0.lastRegionSample[i]);
                    }
                    // A mean absolute difference below 3.5 counts as unchanged. With 1000 samples,
                    // a total of 3000 gives 3.0, which is a duplicate, while a total of 4000 gives
                    // 4.0 and the region is sent.
                    float avg = (float) diff / regionSample.length;
                    duplicate = avg < 3.5F;
                }

                // An unchanged region only clears captureInProgress and posts no state, unlike the
                // failure paths.
                if (duplicate) {
                    this$0.captureInProgress.set(false);
                    return;
                } else if (regionSample != null) {
                    // The new baseline is stored before the text check and the upload. A changed
                    // region that later fails either step still becomes the reference for the next
                    // comparison.
                    this$0.lastRegionSample = regionSample;
                    this$0.lastRegionSampleWidth = _grayDims[0];
                    this$0.lastRegionSampleHeight = _grayDims[1];
                }

                // A crop that does not look like text clears captureInProgress and returns without
                // posting a state, the same way the duplicate path does.
                if (!ScreenTranslateOverlayService.looksLikeText(cropped)) {
                    Objects.toString(rect);
                    this$0.captureInProgress.set(false);
                    return;
                }

                byte[] jpegData = this$0.compressForUpload(cropped);

                // A failed or empty compression is reported as state 1. Nothing is decoded or
                // sent.
                if (jpegData == null || jpegData.length == 0) {
                    handler.post(new OverlayStateRunnable(1, this$0));
                    return;
                }

                Objects.toString(rect);
                this$0.releaseCachedMat();
                // The previous Mat is handled by releaseCachedMat before this reassignment.
                // imdecode yields an empty Mat for bytes it cannot decode.
                this$0.currentMat = Imgcodecs.imdecode(new MatOfByte(jpegData), Imgcodecs.IMREAD_COLOR);

                if ( this$0.currentMat.empty()) { // don't send empty picture
                    this$0.releaseCachedMat();
                    handler.post(new OverlayStateRunnable(1, this$0));
                    return;
                }
                // translateBusy is set before the request; the timeout posted below fires 30
                // seconds later.
                this$0.translateBusy.set(true);
                Analytics.tracker.logEvent("ScreenTranslateRegion");
                RTCEnginertvt.translatePic(jpegData, this$0.currentMat.nativeObj, this$0.sourceLang, this$0.targetLang, "ScreenTranslateRegion");
                handler.postDelayed(new MiscRunnable(1, this$0), 30000L);
            } catch (Throwable e) {
                e.getMessage();
                handler.post(new OverlayStateRunnable(1, this$0));
            } finally {
                // The finally block runs on every exit from the try, including the early returns.
                // A crop that shares its object with full is recycled only once, through full.
                if (cropped != null && cropped != full) {
                    cropped.recycle();
                }
                if (full != null) {
                    full.recycle();
                }
            }

            return;
            case 1:
                return;
            case 2:
              int floatingRequestCode = FloatingSubActivity.REQUEST_CODE;
              FloatingSubActivity subActivity = (FloatingSubActivity) this.target;
              // startTranslateFlow is called on the floating activity, and nothing else happens in
              // this case.
              subActivity.startTranslateFlow();
              return;
            case 3:
              final ActivityHolder activityHolder = (ActivityHolder) this.target;
              // runOnUiSafe is called on the held activity before the AliFusionTask singleton is
              // hidden.
              activityHolder.activity.runOnUiSafe();
              AliFusionTask.INSTANCE.hide();
              return;
            case 4:
                int detailRequestCode = TranscriptionHistoryDetailActivity.REQUEST_CODE;
                final TranscriptionHistoryDetailActivity detailActivity = (TranscriptionHistoryDetailActivity)this.target;
                final RTVTUtils utilsb = detailActivity.rtvtUtils;
                final long sa = detailActivity.markId;
                final BaseStruct.AudioFrom from = detailActivity.audioFrom;
                // getClass throws NullPointerException if rtvtUtils is null, so a missing helper
                // fails before deleteRecords is attempted.
                utilsb.getClass();
                // The record id is wrapped in a one-element list, so deleteRecords receives only
                // this record's id along with its audioFrom, before the activity finishes.
                utilsb.deleteRecords(Collections.singletonList(sa), from);
                detailActivity.finish();
                return;
            case 5:
                final UserInfoAvatarCallback infoAvatarCallback = (UserInfoAvatarCallback)this.target;
                final UserinfoActivity activity = infoAvatarCallback.activity;
                activity.runOnUiSafe();
                activity.showUserInfo();
                // The LoginParams event is posted on the default EventBus only after runOnUiSafe
                // and showUserInfo have returned.
                EventBus.getDefault().post(new LoginParams(7));
                return;
            case 6:
                return;
            case 7:
                return;
            default:
                return;
        }
    }
}
