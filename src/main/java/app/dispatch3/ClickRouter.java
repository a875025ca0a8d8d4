package app.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ScreenTranslateStyleActivity;
import com.seldara.viitor.activity.SplashPageActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.VoiceActivity$SpeakerInfoListener;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SpeakerInfoCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import app.callbacks.CallbackDispatcher;
import app.guide.GuideOverlay2;
import app.net.RequestCallback;
import app.ui.binding.HistoryDetailBinding;

/** Click listener that performs one of several actions, chosen by {@code type}, on {@code target}. */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the action; values above 7 all take the default speaker branch.
     */
    public final int type;
    public final Object target;

    public ClickRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((ScreenTranslateOverlayService) target).switchMode(0);
                return;
            case 1:
                ((GuideOverlay2) target).finish(true);
                return;
            case 2:
                {
                    com.google.android.material.datepicker.t_2 picker = (com.google.android.material.datepicker.t_2) target;
                    picker.A.setEnabled(picker.i().k0());
                    picker.y.toggle();
                    // n flips between 1 and 0; any value other than 1 becomes 1.
                    picker.n = picker.n == 1 ? 0 : 1;
                    picker.o(picker.y);
                    picker.p(picker.y);
                    picker.n();
                    return;
                }
            case 3:
                ((FeedbackActivity) target).setSubmitting(false);
                return;
            case 4:
                {
                    HistoryDetailActivity activity = (HistoryDetailActivity) target;
                    // A tap while the full controls show resets them. Otherwise it opens them,
                    // carrying over the current progress and time text.
                    if (activity.controlsShown) {
                        activity.resetControls();
                    } else {
                        activity.controlsShown = true;
                        // Read from the binding before the controls swap, so the full controls
                        // show the same position.
                        int progress = ((HistoryDetailBinding) activity.binding).seekBar.getProgress();
                        CharSequence text = ((HistoryDetailBinding) activity.binding).timeText.getText();
                        ((HistoryDetailBinding) activity.binding).simpleControls.setVisibility(8);
                        ((HistoryDetailBinding) activity.binding).fullControls.setVisibility(0);
                        activity.setProgress(progress);
                        // Null text leaves the time label unchanged.
                        if (text != null) {
                            activity.setTimeText(text.toString());
                        }
                        activity.updatePlayState(activity.playing.get());
                        // Hide the full controls again after five seconds.
                        Handler handler = activity.handler;
                        ControlsRunnable hideTask = activity.hideControlsTask;
                        // Removing first leaves only one pending hide, and each tap restarts the
                        // five-second window.
                        handler.removeCallbacks(hideTask);
                        handler.postDelayed(hideTask, 5000L);
                    }
                    return;
                }
            case 5:
                {
                    Context context = (ScreenTranslateActivity) target;
                    context.startActivity(new Intent(context, ScreenTranslateStyleActivity.class));
                    return;
                }
            case 6:
                {
                    SplashPageActivity activity = (SplashPageActivity) target;
                    activity.logMessage("agree_privacy");
                    RTVTUtils utils = activity.rtvtUtils;
                    // Consent is recorded in memory and persisted with a synchronous commit before
                    // any analytics SDK starts.
                    utils.privacyAccepted = true;
                    utils.preferenceStore.editor.putBoolean("AGREE", true).commit();
                    RTVTUtils.setTextScale(1.0F);
                    activity.dialog.dismiss();
                    UMCrash.registerUMCrashCallback(new CallbackDispatcher(6));
                    RTVTUtils umengUtils = activity.rtvtUtils;
                    // Analytics starts only after consent has been stored; enterApp runs last,
                    // after sign-in is reported.
                    UMConfigure.init(activity, umengUtils.umengAppKey, umengUtils.channel, 1, "");
                    UMConfigure.setLogEnabled(false);
                    MobclickAgent.onProfileSignIn(activity.rtvtUtils.getUserId());
                    activity.enterApp();
                    return;
                }
            case 7:
                {
                    TextTranslateActivity activity = (TextTranslateActivity) target;
                    // Taps are ignored while a translation is in progress, so requests are not
                    // duplicated.
                    if (!activity.translating) {
                        activity.translate();
                    }
                    return;
                }
            default:
                {
                    VoiceActivity activity = (VoiceActivity) target;
                    // Any exception from the request or dialog is printed rather than propagated,
                    // so the click never crashes.
                    try {
                        // Load the speaker list first if it has not been fetched yet.
                        if (activity.rtvtUtils.speakerList.isEmpty()) {
                            BaseActivity baseActivity = activity.baseActivity;
                            // The loading indicator is shown before the request, so there is
                            // feedback while the list is fetched.
                            RTVTUtils.showLoading(baseActivity, true);
                            RTVTUtils requestUtils = activity.rtvtUtils;
                            VoiceActivity$SpeakerInfoListener listener = new VoiceActivity$SpeakerInfoListener(activity);
                            SpeakerInfoCallback callback = new SpeakerInfoCallback(requestUtils, listener);
                            requestUtils.postRequest("https://speech-app.example/service/getttsspeakerinfo",
                                    new RequestCallback(requestUtils, callback, false));
                        } else {
                            activity.showSpeakerDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }
}
