/*
 * Handles clicks for several screens through one listener: an integer code chosen at construction
 * decides which cast and call onClick performs on the stored target. The cases switch the overlay
 * mode, finish the guide, reset the feedback submit state, toggle the playback control panel with
 * a five-second auto-hide, open the style screen, record privacy consent and start analytics,
 * start a text translation, and open the voice picker, fetching speakers first when none are
 * cached. If the target type does not match the code, the cast throws at click time.
 */
package app.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ScreenTranslateStyleActivity;
import com.seldara.viitor.activity.SplashPageActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.TranslateStartCallback;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SpeakerInfoCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import app.callbacks.CallbackDispatcher;
import app.guide.GuideOverlay2;
import app.net.RequestCallback;

/** Click listener that performs one of several actions, chosen by {@code type}, on {@code target}. */
public final class ClickRouter implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Code 2 does nothing, and any code outside 0 to 7 runs the voice-picker branch.
        switch (type) {
            case 0:
                ((ScreenTranslateOverlayService) target).switchMode(0);
                return;
            case 1:
                ((GuideOverlay2) target).finish(true);
                return;
            case 2:
                return;
            case 3:
                ((FeedbackActivity) target).setSubmitting(false);
                return;
            case 4:
                {
                    TranscriptionHistoryDetailActivity activity = (TranscriptionHistoryDetailActivity) target;
                    // Works as a toggle: an open panel is hidden, while a closed one is opened and
                    // marked open so the next click hides it.
                    if (activity.panelOpen) {
                        activity.hideControls();
                    } else {
                        activity.panelOpen = true;
                        // The progress and time text are read from the compact bar before it is
                        // hidden, so the full panel opens at the same position.
                        int progress = activity.binding.seekBar.getProgress();
                        CharSequence text = activity.binding.positionText.getText();
                        activity.binding.controlBar.setVisibility(View.GONE);
                        activity.binding.controlPanel.setVisibility(View.VISIBLE);
                        activity.syncSeekBars(progress);
                        if (text != null) {
                            // A null text leaves the panel's time label as it was.
                            activity.setTimeText(text.toString());
                        }
                        activity.updatePlayIcon(activity.playing.get());
                        // Hide the full controls again after five seconds.
                        Handler handler = activity.handler;
                        Runnable hideTask = activity.hideControlsTask;
                        // Removing the pending task before posting it again restarts the delay, so
                        // repeated opens do not stack several hide callbacks.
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
                    // The consent flag is set in memory and written synchronously to preferences
                    // under key AGREE before the analytics SDK is initialised, so consent is
                    // already on record when later code runs.
                    utils.privacyAccepted = true;
                    utils.preferenceStore.prefsEditor.putBoolean("AGREE", true).commit();
                    RTVTUtils.setTextScale(1.0F);
                    activity.dialog.dismiss();
                    // Crash callback registration, SDK init and profile sign-in all happen only
                    // after consent is recorded, and enterApp runs last, once they are in place.
                    UMCrash.registerUMCrashCallback(new CallbackDispatcher(6));
                    RTVTUtils umengUtils = activity.rtvtUtils;
                    UMConfigure.init(activity, umengUtils.umengAppKey, umengUtils.channel, 1, "");
                    UMConfigure.setLogEnabled(false);
                    MobclickAgent.onProfileSignIn(activity.rtvtUtils.getUserId());
                    activity.enterApp();
                    return;
                }
            case 7:
                {
                    TextTranslateActivity activity = (TextTranslateActivity) target;
                    // Clicks that arrive while a translation is running are ignored, so repeated
                    // taps do not start a second request.
                    if (!activity.isTranslating) {
                        activity.translate();
                    }
                    return;
                }
            default:
                {
                    VoiceActivity activity = (VoiceActivity) target;
                    try {
                        // Load the speaker list first if it has not been fetched yet.
                        if (activity.rtvtUtils.speakerList.isEmpty()) {
                            // The loading indicator is shown on the base activity before the
                            // request. The TranslateStartCallback, wrapped in a
                            // SpeakerInfoCallback, receives the result when it arrives.
                            BaseActivity baseActivity = activity.activity;
                            RTVTUtils.showLoading(baseActivity, true);
                            RTVTUtils requestUtils = activity.rtvtUtils;
                            TranslateStartCallback listener = new TranslateStartCallback(activity);
                            SpeakerInfoCallback callback = new SpeakerInfoCallback(requestUtils, listener);
                            requestUtils.httpGet("https://speech-app.example/service/getttsspeakerinfo",
                                    new RequestCallback(requestUtils, callback, false));
                        } else {
                            activity.showVoiceTypePicker();
                        }
                    } catch (Exception e) {
                        // Any exception from the lookup or the picker is printed and swallowed, so
                        // this click does not propagate an error to the activity.
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }
}
