/*
 * Runs one of several UI and service follow-up tasks chosen by the action code. It casts the
 * stored target to the type that action expects, and a mismatched target fails with
 * ClassCastException. Action 0 does nothing, and 1 to 7 each act on a specific service or
 * activity. Any other code shows the pending dialog for a BaseActivity target.
 */
package app.callbacks;

import android.view.View;
import com.seldara.viitor.R;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ChatLanguageSwitchListener;
import com.seldara.viitor.activity.EmailVerifyCallback;
import com.seldara.viitor.activity.EmailVerifyCodeActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.VideoActivityHolder;
import com.seldara.viitor.activity.HomeNewActivity.VipStatusCallback.VipCheckCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.DialogUtils;
import com.evtator.rtc.RTCEnginertvt;

import app.ui.binding.ChatBinding;
import app.ui.binding.ControlViewBinding;
import app.ui.binding.VideoBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(int action, Object target) {
        super();
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch(this.action) {
            case 0:
                return;
            case 1: {
                ScreenAudioRecorderService service = (ScreenAudioRecorderService) target;
                // The flag is read and cleared before anything else, so a second run posts nothing
                // until pendingNotify is set again.
                boolean shouldNotify = service.pendingNotify;
                service.pendingNotify = false;
                ControlViewBinding overlay = service.controlBinding;

                if (overlay != null) {
                    overlay.container.setVisibility(View.GONE);
                }

                // Any exception from posting the event is swallowed, so it cannot escape run.
                if (shouldNotify) {
                    try {
                        EventBus.getDefault().post(new LoginParams(17));
                    }
                    catch (Exception e) {
                    }
                }

                return;
            }
            case 2: {
                BaseActivity activity = ((ChatLanguageSwitchListener) target).activity;
                activity.runOnUiSafe();
                ((ChatBinding) activity.binding).micButton.setImageResource(R.mipmap.ic_chat_mic_idle);
                return;
            }
            case 3: {
                EmailVerifyCodeActivity activity = ((EmailVerifyCallback) target).activity;
                activity.runOnUiSafe();
                activity.rtvtUtils.showToast(activity, activity.getString(R.string.verify_code_sent), true);
                activity.startCountdown();
                return;
            }
            case 4: {
                HomeNewActivity activity = ((VipCheckCallback) target).parent.outer;
                activity.updateUi();
                // After the UI update, both poll counters return to 0 and any queued pollRunnable
                // is removed from the handler, so an earlier scheduled one does not run
                // afterwards.
                activity.pollToken = 0;
                activity.pollCount = 0;
                activity.handler.removeCallbacks(activity.pollRunnable);
                return;
            }
            case 5: {
                ((TranscriptionHistoryDetailActivity) target).refreshDetail();
                return;
            }
            case 6: {
                AtomicBoolean closing = ((VideoActivity) target).closing;
                // The finally block resets closing even when setVideoStat throws, so a failure
                // does not leave the flag set.
                try {
                    RTCEnginertvt.setVideoStat(false);
                } finally {
                    closing.set(false);
                }
                return;
            }
            case 7: {
                VideoActivity activity = ((VideoActivityHolder) target).outer;
                ((VideoBinding) activity.binding).loadingView.setVisibility(View.GONE);
                ((VideoBinding) activity.binding).previewImage.setImageBitmap(null);
                // Loading view and preview are cleared in every case. The frame helper is shown
                // with the camera source only when translating is false.
                if (!activity.translating) {
                    activity.frameHelper.show(activity.srcLanguage.codeValue, activity.dstLanguage.codeValue, BaseStruct.AudioFrom.CameraTrans);
                    return;
                }

                return;
            }
            // Every action code outside 0 to 7, negatives included, lands here and expects a
            // BaseActivity target.
            default: {
                DialogUtils.INSTANCE.getClass();
                DialogUtils.showPendingDialog((BaseActivity) target);
                return;
            }
        }
    }
}
