/*
 * Handles many unrelated button clicks with one listener type: the constructor stores an integer
 * kind and a target object, and onClick switches on kind and casts target to the type that branch
 * needs. Branches restart microphone recording, open the overlay menu, offer a VIP purchase, close
 * screens, rewind playback, open the about page and build the subtitle settings sheet. Any kind
 * outside 0 to 10 treats target as a banner and opens the pay dialog. A kind paired with a target
 * of another type throws ClassCastException on click.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.AboutUsActivity;
import com.seldara.viitor.activity.CommunityActivity;
import com.seldara.viitor.activity.DialogDragListener;
import com.seldara.viitor.activity.FloatingPermissionClickListener;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.ItemClickListener;
import com.seldara.viitor.activity.MultiActionClickListener;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.VoiceFontSizeRunnable;
import com.seldara.viitor.activity.VoiceFontSizeTouchListener;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;
import app.history.HostFragment;
import app.ui.binding.OverlayViews;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 单实现承载不同业务的 OnClickListener
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 10 have their own cases and every other value goes to
     * the banner branch in default.
     */
    public final int kind;
    /**
     * Cast inside each branch, so its runtime type must match what the branch for kind expects.
     */
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ScreenAudioRecorderService service =
                        (ScreenAudioRecorderService) target;
                // The recording is reset here on the click, then a microphone-mode TaskRunnable2
                // is queued on the service's recordTaskRunner rather than run on this thread.
                service.resetRecording();
                TaskRunnable2 runnable = new TaskRunnable2(service, BaseStruct.RecordMode.MICROPHONE, null, 0);
                service.recordTaskRunner.execute(runnable);
                break;
            }
            case 1: {
                var service = (ScreenTranslateOverlayService) target;
                OverlayViews views = service.menuViews;
                // No inflated menu views means there is nothing to open, so the click is ignored.
                if (views == null) {
                    break;
                }
                views.floatButton.setVisibility(View.GONE);
                service.menuViews.menuPanel.setVisibility(View.VISIBLE);
                OverlayViews current = service.menuViews;
                if (current != null) {
                    // 高亮当前的截取模式
                    boolean fullScreenSelected = service.translateMode == 0;
                    // Exactly one option gets the selected background and the other gets resource
                    // 0, which clears it; translateMode 0 highlights full screen, any other value
                    // (for example 1) highlights region.
                    current.fullScreenOption.setBackgroundResource(fullScreenSelected ? R.drawable.bg_screen_mode_selected : 0);
                    service.menuViews.regionOption.setBackgroundResource(!fullScreenSelected ? R.drawable.bg_screen_mode_selected : 0);
                }
                // Queued on the menu root's message queue, so OverlayStateRunnable kind 2 runs
                // after this click handler has returned.
                service.menuViews.root.post(new OverlayStateRunnable(2, service));
                break;
            }
            case 2: {
                var fragment = (HostFragment) target;
                BaseStruct.AudioFrom audioFrom = fragment.getAudioFrom();
                // Opens the purchase flow tagged as coming from AI summary, passing the fragment's
                // current audio source.
                fragment.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.AISummary, audioFrom);
                break;
            }
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6: {
                CommunityActivity activity = (CommunityActivity) target;
                activity.finish();
                break;
            }
            case 7: {
                var activity = (TranscriptionHistoryDetailActivity) target;
                // Restarts the timer that hides the playback controls, since the user just
                // interacted.
                activity.scheduleHideControls();
                // 后退 5 秒，不小于 0
                int position = MediaPlayerHelper.currentPosition(activity.mediaPlayer) - 5000;
                int seekPosition = 0;
                if (position >= 0) {
                    seekPosition = position;
                }
                // The same clamped position drives the player, both seek bars and the time label
                // so they agree.
                MediaPlayerHelper.seekTo(activity.mediaPlayer, seekPosition);
                activity.syncSeekBars(seekPosition);
                activity.setTimeText(RTVTUtils.formatTime(seekPosition));
                break;
            }
            case 8: {
                SettingsActivity activity = (SettingsActivity) target;
                activity.logWithTag("setting_about_us", "Setting");
                // The intent uses the activity's currentActivity field as its context, while
                // startActivity is called on the activity itself.
                Intent intent = new Intent(activity.currentActivity, AboutUsActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 9: {
                var activity = (TranscriptionHistoryDetailActivity) target;
                activity.finish();
                break;
            }
            case 10: {
                var activity = (VoiceActivity) target;
                // Inflated without a parent; the bottom dialog below hosts it.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_subtitle_settings, null);
                Dialog dialog = DialogUtils.showBottomDialog(activity, dialogView, R.style.ActionSheetDialog,
                        Color.parseColor("#F8F9FB"));

                View dragHandle = dialogView.findViewById(R.id.drag_handle_2);
                if (dragHandle != null) {
                    // One-element arrays give the drag listener mutable start and offset values it
                    // keeps between touch events.
                    float[] startY = {0.0F};
                    float[] offsetY = {0.0F};
                    dragHandle.setOnTouchListener(new DialogDragListener(activity, startY, offsetY, dialogView, dialog));
                }
                TextView fontSizeText = (TextView) dialogView.findViewById(R.id.font_size_text);
                View seekTrack = dialogView.findViewById(R.id.seek_track);
                View[] segments = {dialogView.findViewById(R.id.size_dot_middle), dialogView.findViewById(R.id.size_dot_large),
                        dialogView.findViewById(R.id.size_dot_x_large), dialogView.findViewById(R.id.size_progress),
                        dialogView.findViewById(R.id.subtitle_settings_view)};
                View thumbLeft = dialogView.findViewById(R.id.thumb_left);
                View thumbRight = dialogView.findViewById(R.id.thumb_right);
                // Any of these lookups may return null; the font size slider is wired only when
                // all four views exist.
                if (fontSizeText != null && seekTrack != null && thumbLeft != null && thumbRight != null) {
                    // 五个刻度都存在时才绑定字号滑动条
                    int index = 0;
                    // Counts the leading non-null entries; index reaches 5 only if all five views
                    // were found.
                    while (index < 5 && segments[index] != null) {
                        index++;
                    }
                    if (index >= 5) {
                        // The runnable is run once now and posted once more on the track so it
                        // runs again from the message queue; the touch listener gets the same
                        // instance.
                        var fontSizeRunnable = new VoiceFontSizeRunnable(activity, fontSizeText, seekTrack, thumbLeft, thumbRight, segments);
                        fontSizeRunnable.run();
                        seekTrack.setOnTouchListener(new VoiceFontSizeTouchListener(activity, segments, fontSizeRunnable));
                        seekTrack.post(fontSizeRunnable);
                    }
                }
                var autoSwitch = (SwitchCompat) dialogView.findViewById(R.id.auto_switch);
                // Sets the switch from the current autoTextEnabled value when the sheet opens.
                VoiceActivity.applySwitchState(autoSwitch, activity.rtvtUtils.autoTextEnabled);
                // Each of the three listeners receives the dialog; the hidden row also receives
                // autoSwitch.
                dialogView.findViewById(R.id.close_icon).setOnClickListener(new MultiActionClickListener(activity, 3, dialog));
                dialogView.findViewById(R.id.second_button).setOnClickListener(new FloatingPermissionClickListener(activity, dialog, 2));
                dialogView.findViewById(R.id.second_hidden_view).setOnClickListener(new ItemClickListener(activity, dialog, autoSwitch, 0));
                break;
            }
            // Reached for every kind not listed above; the banner is hidden first, then the pay
            // dialog opens with fullScreen passed as its last argument.
            default: {
                var banner = (BannerOverlay) target;
                banner.hide();
                boolean fullScreen = banner.fullScreen;
                HashMap params = banner.params;
                Context context = banner.context;
                if (fullScreen) {
                    DialogUtils.INSTANCE.showPayDialog(context, params, banner.audioFrom, true);
                    break;
                }
                DialogUtils.INSTANCE.showPayDialog(context, params, banner.audioFrom, false);
                break;
            }
        }
    }
}
