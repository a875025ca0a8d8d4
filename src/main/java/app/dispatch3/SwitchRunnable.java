/*
 * Runs one deferred UI action chosen by index, casting target to whatever host that action needs,
 * so index and target must be paired correctly. The actions hide the recorder's tip view, show a
 * feedback banner over an activity's decor view, and show the soft keyboard. Others launch the
 * privacy screen, wire a video player's language button, lay out text-translate panels once
 * measured, stop video recognition, and open a voice type picker. Any other index returns without
 * effect.
 */
package app.dispatch3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.TranslateStartCallback;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;
import app.history.DialogTask;
import app.history.HostFragment;
import app.history.UiActionRunnable;
import com.seldara.viitor.activity.PlaybackSpeedClickListener;
import app.ui.binding.ControlViewBinding;
import app.ui.binding.ConstraintFrameListBinding;
import app.ui.binding.TextTranslateBinding;
import app.ui.binding.OnlineVideoPlayBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SwitchRunnable implements Runnable {
    public final int index;
    public final Object target;

    public SwitchRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.index) {
            case 0: {
                ControlViewBinding binding = ((ScreenAudioRecorderService)this.target).controlBinding;
                // A missing binding or tip view makes this a no-op.
                if(binding != null && binding.tipView != null) {
                    binding.tipView.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                HostFragment fragment = (HostFragment)this.target;
                // The banner is added only while the host activity is alive. As long as feedback
                // is due, the shown date is stored and the dismiss timer restarted even when the
                // activity is gone.
                if(fragment.shouldShowFeedback()) {
                    if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                        // Any previous overlay is removed first so repeated runs do not stack
                        // banners on the decor view.
                        fragment.removeOverlay();
                        ViewGroup decorView = (ViewGroup)fragment.getActivity().getWindow().getDecorView();
                        ConstraintFrameListBinding binding = ConstraintFrameListBinding.inflate(LayoutInflater.from(fragment.context));
                        fragment.overlayView = binding.root;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                        params.gravity = 0x30;
                        // The top margin is the status bar height plus 8 dp, which places the
                        // banner below the status bar; the side margins are 15 dp each.
                        params.topMargin = DisplayUtils.getStatusBarHeight(fragment.context) + RTVTUtils.dpToPx(8f);
                        params.leftMargin = RTVTUtils.dpToPx(15f);
                        params.rightMargin = RTVTUtils.dpToPx(15f);
                        // The raised elevation and bringChildToFront both keep the banner drawn
                        // over existing content.
                        fragment.overlayView.setElevation(decorView.getElevation() + RTVTUtils.dpToPx(8f));
                        decorView.addView(fragment.overlayView, params);
                        decorView.bringChildToFront(fragment.overlayView);
                        fragment.overlay = new BannerOverlay(fragment.context, binding);
                        fragment.overlay.hidden = true;
                        // hideRunnable is assigned before show is called, so it is in place as
                        // soon as the banner appears.
                        fragment.overlay.hideRunnable = new DialogTask(0, fragment);
                        BaseStruct.AudioFrom audioFrom = fragment.getAudioFrom();
                        fragment.overlay.show("", "", audioFrom, true, true);
                    }
                    // The date is formatted with Locale.US, so the stored string has the same
                    // digits and form whatever the device locale.
                    DialogUtils.INSTANCE.context.getSharedPreferences("ai_summary_feedback_prefs", 0).edit()
                            .putString("feedback_shown_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).apply();
                    // Removing the pending dismiss before posting restarts the 5-second window
                    // instead of queuing a second dismiss.
                    fragment.handler.removeCallbacks(fragment.dismissRunnable);
                    fragment.handler.postDelayed(fragment.dismissRunnable, 5000);
                }
                return;
            }
            case 2:
                ((View)this.target).getContext().getSystemService(InputMethodManager.class).showSoftInput(((View)this.target), 1);
                return;
            case 3:
                ((com.seldara.viitor.activity.HomeSuccessCallback)this.target).activity.runOnUiSafe();
                return;
            case 4: {
                LoginGoogleActivity activity = (LoginGoogleActivity)this.target;
                int loginMode = LoginGoogleActivity.DEFAULT_LOGIN_MODE;
                CompletePrivacyActivity.launchWithType(activity.currentActivity, 1);
                return;
            }
            case 5: {
                float[] speeds = OnlineVideoPlayActivity.SPEEDS;
                OnlineVideoPlayActivity activity = (OnlineVideoPlayActivity)this.target;
                View languageButton = ((OnlineVideoPlayBinding)activity.binding).controlContainer.findViewById(R.id.btn_language);
                // The language button is optional in the control container; when it is absent, no
                // listener is set.
                if(languageButton != null) {
                    languageButton.setContentDescription(activity.getString(R.string.accessibility_btn_language));
                    languageButton.setOnClickListener(new PlaybackSpeedClickListener(activity));
                }
                return;
            }
            case 6: {
                TextTranslateActivity activity = (TextTranslateActivity)this.target;
                // Panels are laid out from the input panel's height only while bottomMargin is 0
                // and the panel reports a positive height; a height of 0 skips the call.
                if(activity.bottomMargin == 0) {
                    int height = ((TextTranslateBinding)activity.binding).inputPanel.getHeight();
                    if(height > 0) {
                        activity.contentHeight = height;
                        activity.layoutPanels(height);
                    }
                }
                return;
            }
            case 7: {
                VideoActivity activity = (VideoActivity)this.target;
                // Both paths post the same UI action 5. Without the cover flag, the native side
                // gets a stopVideoOCR event; with it, the video state is set to false instead.
                if(!activity.coverflag) {
                    activity.runOnUiThread(new UiActionRunnable(5, activity));
                    RTCEnginertvt.dealJavaEvent("stopVideoOCR", "{}");
                    return;
                }
                RTCEnginertvt.setVideoStat(false);
                activity.runOnUiThread(new UiActionRunnable(5, activity));
                return;
            }
            case 8: {
                TranslateStartCallback callback = (TranslateStartCallback)this.target;
                int mode = VoiceActivity.DEFAULT_MODE;
                callback.activity.showVoiceTypePicker();
                return;
            }
            default:
                return;
        }
    }
}
