/*
 * Performs one UI or service action selected by actionType, casting target to the type that case
 * needs. Case 0 captures a full-screen frame from the overlay service's projection, recompresses
 * it, decodes it into an OpenCV Mat and submits it for picture translation, posting overlay state
 * runnables to the main handler. The other cases refresh subscription state, start chat recording,
 * switch floating capture to microphone mode, reset history controls, advance guide dialogs or
 * exit the voice screen. Cases 1, 8 and 9, and any unlisted value, do nothing. A target of the
 * wrong type throws ClassCastException.
 */
package app.dispatch3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.R;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.ChatTranslateCallback;
import com.seldara.viitor.activity.SubscriptionCallback;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.ScreenFrameCapture;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.Analytics;
import com.evtator.rtc.RTCEnginertvt;

import app.payment.widget.ActivityTask;
import app.payment.widget.DispatchRunnable2;
import app.ui.binding.ChatBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;


public final class ScreenActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 1, 8 and 9, and any value outside 0 to 9, are no-ops.
     */
    public final int actionType;
    /**
     * The required type of target depends on actionType: ScreenTranslateOverlayService for 0,
     * SubscriptionCallback for 2, ChatTranslateCallback for 3, FloatingSubActivity for 4,
     * HistoryDetailActivity for 5, LiveVoiceTranscriptionActivity for 6 and VoiceActivity for 7.
     */
    public final Object target;

    public ScreenActionRunnable( int actionType , Object target){
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
            boolean running = ScreenTranslateOverlayService.isRunning;
            ScreenTranslateOverlayService this$0 = (ScreenTranslateOverlayService) this.target;
            Handler handler;
            handler = this$0.mainHandler;
            try {
                SystemClock.elapsedRealtime();
                final int[] dims = this$0.getScreenSize();
                // The requested edge is the screen's longer side, capped at 2560. A 1080x2400
                // screen asks for 2400, while a 1440x3200 screen asks for 2560.
                final int reqEdge = Math.min(Math.max(dims[0], dims[1]), 2560);
                SystemClock.elapsedRealtime();

                // The frame may be null. A frame with empty jpegData is treated the same as no
                // frame and leads to state 1.
                final ScreenFrameCapture.Frame frameResult = ScreenFrameCapture.capture(this$0.getApplicationContext(), this$0.projection, reqEdge).frame;
                final ScreenFrameCapture.Frame validFrame = (frameResult != null && frameResult.jpegData.length > 0) ? frameResult : null;
                SystemClock.elapsedRealtime();

                if (validFrame != null && validFrame.jpegData.length != 0) {
                    byte[] jpegData = validFrame.jpegData;
                    // State 0 is posted as soon as a usable frame exists, before recompression and
                    // upload. Every failure path below posts state 1 instead.
                    handler.post(new OverlayStateRunnable(0, this$0));

                    SystemClock.elapsedRealtime();
                    // 重新压缩成功时使用压缩后的数据，否则沿用原始帧
                    Bitmap full = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
                    // If the JPEG cannot be decoded into a bitmap, the original bytes are sent
                    // unchanged. The finally block recycles the bitmap even when compressForUpload
                    // throws.
                    if (full != null) {
                        try {
                            byte[] compressed = this$0.compressForUpload(full);
                            if (compressed != null && compressed.length > 0) {
                                jpegData = compressed;
                            }
                        } finally {
                            full.recycle();
                        }
                    }
                    SystemClock.elapsedRealtime();

                    // This runs before currentMat is reassigned, so the Mat from the previous
                    // request is handled before its reference is overwritten.
                    this$0.releaseCachedMat();
                    SystemClock.elapsedRealtime();
                    // imdecode returns an empty Mat when the bytes are not a decodable image. The
                    // check below sends that case to the failure path.
                    this$0.currentMat = Imgcodecs.imdecode(new MatOfByte(jpegData), Imgcodecs.IMREAD_COLOR);
                    SystemClock.elapsedRealtime();
                    Mat mat = this$0.currentMat;
                    if ( mat != null && !mat.empty()) {
                        SystemClock.elapsedRealtime();
                        // translateBusy is raised before the request goes out. MiscRunnable 1 is
                        // then scheduled 30000 ms later on the main handler, and the method
                        // returns without posting state 1.
                        this$0.translateBusy.set(true);
                        Analytics.tracker.logEvent(Analytics.SCREEN_TRANSLATE_EVENT);
                        RTCEnginertvt.translatePic(jpegData, this$0.currentMat.nativeObj, this$0.sourceLang, this$0.targetLang, "ScreenTranslate");
                        handler.postDelayed(new MiscRunnable(1, this$0), 30000L);
                        return;
                    }
                    // A null or empty Mat is released again and reported as a failure with state
                    // 1.
                    this$0.releaseCachedMat();
                    handler.post(new OverlayStateRunnable(1, this$0));
                    return;
                }
                handler.post(new OverlayStateRunnable(1, this$0));
            } catch (Throwable th) {
                th.getMessage();
                handler.post(new OverlayStateRunnable(1, this$0));
            }
            break;

            case 1:
                break;
            case 2:
                BuyVIPSubscriptionActivity subscriptionActivity = ((SubscriptionCallback) this.target).activity;
                // Subscription state is refreshed only while the activity is neither finishing nor
                // destroyed, so a late callback leaves a closing activity alone.
                if (!subscriptionActivity.isFinishing() && !subscriptionActivity.isDestroyed()) {
                    int i = BuyVIPSubscriptionActivity.REQUEST_CODE;
                    subscriptionActivity.refreshSubscriptionState();
                }
                break;
            case 3:
                final ChatTranslateCallback callback = (ChatTranslateCallback)this.target;
                int chatRequestCode = ChatActivity.REQUEST_CODE;
                final ChatActivity chatActivity = callback.activity;
                // start2 returns a message. A non-empty message is shown as a toast and the method
                // returns, leaving the mic icon, the recording hint and the screen-on flag
                // unchanged. An empty string lets all three switch on.
                String str = chatActivity.appUtils.start2(chatActivity.recordMode, chatActivity.rtvtUtils.isVipUser());
                if (!str.isEmpty()) {
                    chatActivity.rtvtUtils.showToast(chatActivity.activity, str, true);
                    return;
                }
                ((ChatBinding)chatActivity.binding).micButton.setImageResource(R.mipmap.ic_chat_mic_active);
                ((ChatBinding)chatActivity.binding).recordingHint.setVisibility(View.VISIBLE);
                chatActivity.setKeepScreenOn(true);
                break;
            case 4:
                int floatingRequestCode = FloatingSubActivity.REQUEST_CODE;
                final FloatingSubActivity floatingSubActivity = (FloatingSubActivity)this.target;
                // modeChanged is set even when no service is available, in which case nothing else
                // happens.
                floatingSubActivity.rtvtUtils.modeChanged = true;
                final ScreenAudioRecorderService service = floatingSubActivity.getService();
                if (service != null) {
                    // When recordConfig is null, it becomes the same object as
                    // rtvtUtils.floatingInfo, so the MICROPHONE mode set next lands in the object
                    // that saveFloatingInfo is called on.
                    if (floatingSubActivity.recordConfig == null) {
                        floatingSubActivity.recordConfig = floatingSubActivity.rtvtUtils.floatingInfo;
                    }
                    floatingSubActivity.recordConfig.recordMode = BaseStruct.RecordMode.MICROPHONE;
                    floatingSubActivity.rtvtUtils.saveFloatingInfo();
                    floatingSubActivity.refreshRecordMode();
                    BaseStruct.RecordMode mode = BaseStruct.RecordMode.MICROPHONE;
                    // The order here is fixed: switchingMode is set, recording is stopped, and
                    // only then is a TaskRunnable2 carrying MICROPHONE passed to
                    // appState.runInBackground.
                    service.switchingMode = true;
                    service.stopRecording();
                    TaskRunnable2 newTask = new TaskRunnable2(service, mode, null , 0);
                    service.appState.runInBackground(newTask);

                    // The mode panel is hidden and the floating view updated only when a service
                    // existed and the switch was started.
                    floatingSubActivity.hideModePanel();
                    floatingSubActivity.updateFloatingView();
                }
                break;
            case 5:
                int i = HistoryDetailActivity.NO_PROGRESS;
                ((HistoryDetailActivity)this.target).resetControls();
                break;
            case 6:
                int liveRequestCode = LiveVoiceTranscriptionActivity.REQUEST_CODE;
                final LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity)this.target;
                final RTVTUtils utilsb = activity.rtvtUtils;
                // A null rtvtUtils fails here with NullPointerException, before the guide is
                // marked or the dialog field is cleared.
                Objects.requireNonNull(utilsb);
                utilsb.markGuideShown("LiveVoiceAiSummaryGuide");
                // guideDialog is cleared after the guide is marked as shown. Then showEditGuide
                // and showMemoPromo run, in that order.
                activity.guideDialog = null;
                activity.showEditGuide();
                activity.showMemoPromo();
                break;
            case 7:
                int voiceRequestCode = VoiceActivity.REQUEST_CODE;
                final VoiceActivity activitya = (VoiceActivity)this.target;
                // stopAndExit runs before finish. The fade animations are set right after finish,
                // so they replace the default exit transition.
                activitya.stopAndExit();
                activitya.finish();
                activitya.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
                break;
            case 8:
                break;
            case 9:
                break;
            default:
                break;
        }
    }
}
