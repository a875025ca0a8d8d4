/*
 * Dispatches a click to one of seven behaviors selected by actionId, casting the stored component
 * to the service, fragment or activity that branch needs. Branches re-open region selection in the
 * screen-translate overlay, reload a fragment, toggle translation in the floating activity, open
 * the FAQ page, build the font size bottom sheet for live transcription, flip the video player's
 * orientation, and, for any id above 5, toggle audio playback on the transcription history screen.
 * Each branch reads and writes fields of its component directly, so those fields are the shared
 * state. Pairing an id with a component of another type throws ClassCastException on click.
 */
package app.dispatch3;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.ActionClickListener;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.DialogDismissClickListener2;
import com.seldara.viitor.activity.DragDismissTouchListener;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.FontSizeTouchListener;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.ViewUpdateTask;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;

import app.history.HostFragment;
import app.ui.binding.TranscriptionHistoryDetailBinding;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ComponentClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Stored as ComponentCallbacks; each branch downcasts it to the concrete type it expects.
     */
    public final ComponentCallbacks component;

    public ComponentClickListener(ComponentCallbacks component, int actionId) {
        this.actionId = actionId;
        this.component = component;
    }

    public final void onClick(View clickedView) {
        // Starts false; the playback branch sets it true only when playback was stopped, which
        // yields the toggled value.
        boolean playing = false;
        boolean useChinese;
        switch (this.actionId)
        {
            case 0:
                ScreenTranslateOverlayService service = (ScreenTranslateOverlayService) this.component;
                // Ignored while a capture is running, so the region cannot be reselected
                // mid-capture.
                if (!service.captureInProgress.get()) {
                    if (service.rtvtUtils != null && service.rtvtUtils.preferenceStore != null) {
                        // Records that the reselect tip was used; skipped when the utils or its
                        // preference store is null.
                        service.rtvtUtils.preferenceStore.putBoolean("screen_translate_region_reselect_tip_clicked", true);
                    }

                    service.removeRegionTip();
                    if (service.logAgent != null) {
                        service.logAgent.logDebugScene("screen_region_result_reselect", ApiConfig.SCREEN_TRANSLATE);
                    }

                    service.hasSelection = true;
                    if (service.resultHolder != null && service.resultHolder.resultText != null) {
                        CharSequence resultText = service.resultHolder.resultText.getText();
                        // The displayed result is copied into panelText before clearResult and
                        // removeResultPanel run; a null text is stored as null.
                        service.panelText = resultText != null ? resultText.toString() : null;
                    }

                    service.clearResult();
                    service.removeResultPanel();
                    service.showOverlay();
                    // The overlay is shown before the region selector is opened.
                    service.showRegionSelector();
                }
                break;
            case 1:
                HostFragment fragment = (HostFragment)this.component;
                fragment.reload();
                break;
            case 2:
                int defaultIndex = FloatingSubActivity.DEFAULT_INDEX;
                FloatingSubActivity floatingActivity = (FloatingSubActivity)this.component;
                floatingActivity.toggleTranslate();
                break;
            case 3:
                boolean homeActive = HomeNewActivity.languageSwitched;
                HomeNewActivity homeActivity = (HomeNewActivity)this.component;
                homeActivity.logEvent("setting_faq");
                // The language flag picks the FAQ page: the Chinese page when isChinese is true,
                // the English one otherwise.
                if (homeActivity.rtvtUtils.isChinese) {
                    useChinese = true;
                } else {
                    useChinese = false;
                }

                String faqUrl;
                if (useChinese) {
                    faqUrl = "https://help.example/app/faq-zh";
                } else {
                    faqUrl = "https://help.example/app/faq-en";
                }

                Context context = homeActivity.currentActivity;
                // Opens the chosen page in CompletePrivacyActivity with the current activity as
                // context.
                CompletePrivacyActivity.launchWithUrl(context, faqUrl);
                break;
            case 4:
                int defaultMode = LiveVoiceTranscriptionActivity.DEFAULT_MODE;
                LiveVoiceTranscriptionActivity liveActivity = (LiveVoiceTranscriptionActivity)this.component;
                liveActivity.getClass();
                // Inflated with a null parent because the view is handed straight to a bottom
                // dialog.
                View dialogView = LayoutInflater.from(liveActivity).inflate(R.layout.dialog_font_size_settings, null);
                // Bottom sheet uses the ActionSheetDialog style and the parsed background color.
                Dialog dialog = DialogUtils.showBottomDialog(liveActivity, dialogView, R.style.ActionSheetDialog, Color.parseColor("#F8F9FB"));
                View dragHandle = dialogView.findViewById(R.id.drag_handle);
                if (dragHandle != null) {
                    // One-element arrays give the drag listener mutable start and offset values,
                    // both starting at zero.
                    float[] startY = {0.0F};
                    float[] offsetY = {0.0F};
                    dragHandle.setOnTouchListener(new DragDismissTouchListener( liveActivity, startY, offsetY, dialogView,dialog));
                }

                // When present, both of these views are hidden in this sheet.
                View firstHiddenView = dialogView.findViewById(R.id.first_hidden_view);
                View secondHiddenView = dialogView.findViewById(R.id.second_hidden_view);
                if (firstHiddenView != null) {
                    firstHiddenView.setVisibility(View.GONE);
                }

                if (secondHiddenView != null) {
                    secondHiddenView.setVisibility(View.GONE);
                }

                TextView sizeLabel = (TextView) dialogView.findViewById(R.id.font_size_text);
                View slider = dialogView.findViewById(R.id.seek_track);
                // The five level views the size track needs; if any one is missing the slider is
                // left unwired.
                View[] levelViews = new View[5];
                levelViews[0] = dialogView.findViewById(R.id.size_dot_middle);
                levelViews[1] = dialogView.findViewById(R.id.size_dot_large);
                levelViews[2] = dialogView.findViewById(R.id.size_dot_x_large);
                levelViews[3] = dialogView.findViewById(R.id.size_progress);
                levelViews[4] = dialogView.findViewById(R.id.subtitle_settings_view);
                View endView = dialogView.findViewById(R.id.thumb_left);
                View startView = dialogView.findViewById(R.id.thumb_right);
                // only wire the slider when every view of it exists
                if (sizeLabel != null && slider != null && endView != null && startView != null) {
                    int index = 0;

                    // Reaching index 5 means all five views were found; the first null ends the
                    // loop without wiring anything.
                    while(true) {
                        if (index >= 5) {
                            ViewUpdateTask updateTask = new ViewUpdateTask(liveActivity,  sizeLabel,  slider,  endView, startView,levelViews,0);
                            // Runs once right away for the initial state, then once more via post
                            // on a later main-loop pass.
                            updateTask.run();
                            // The touch listener gets the same task, so touch changes and the
                            // initial pass share one update routine.
                            slider.setOnTouchListener(new FontSizeTouchListener(liveActivity,levelViews, updateTask));
                            slider.post(updateTask);
                            break;
                        }

                        if (levelViews[index] == null) {
                            break;
                        }

                        ++index;
                    }
                }
                View firstButton = dialogView.findViewById(R.id.close_icon);
                // The close icon dismisses the sheet; the second button gets the app's own
                // three-argument ActionClickListener with id 0 and the dialog.
                firstButton.setOnClickListener(new DialogDismissClickListener2( liveActivity,dialog));

                View secondButton = dialogView.findViewById(R.id.second_button);
                secondButton.setOnClickListener(new ActionClickListener(liveActivity, 0, dialog));
                break;
            case 5:
                float[] speeds = OnlineVideoPlayActivity.SPEEDS;
                OnlineVideoPlayActivity videoActivity = (OnlineVideoPlayActivity)this.component;
                videoActivity.getClass();

                try {
                    // 切换方向
                    if (videoActivity.orientationSet) {
                        // orientationSet true means landscape was requested last, so this click
                        // returns to portrait.
                        videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // The flag changes only after setRequestedOrientation returns; if it
                        // throws, the flag keeps its old value.
                        videoActivity.orientationSet = false;
                    } else {
                        videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        videoActivity.orientationSet = true;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            default:
                int initialIndex = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
                TranscriptionHistoryDetailActivity detailActivity = (TranscriptionHistoryDetailActivity)this.component;
                // Called before any check, so it runs even when no audio is available.
                detailActivity.scheduleHideControls();
                // Zero duration means no audio; a toast is shown and the playback state is left
                // untouched.
                if (detailActivity.duration == 0) {
                    detailActivity.rtvtUtils.showToast(detailActivity, detailActivity.getString(R.string.audio_not_available), true);
                    return;
                }

                AtomicBoolean isPlaying = detailActivity.playing;
                if (!isPlaying.get()) {
                    playing = true;
                }

                // Stores the flipped state: false becomes true, true becomes false.
                isPlaying.set(playing);
                boolean nowPlaying = detailActivity.playing.get();
                if (nowPlaying) {
                    detailActivity.updatePlayIcon(true);
                    // Progress equal to duration means playback reached the end; for example
                    // duration 42000 and progress 42000 rewind the seek bars, player and position
                    // text to 0 and refresh the duration label with 42000 before starting again.
                    if (((TranscriptionHistoryDetailBinding)detailActivity.binding).seekBar.getProgress() == detailActivity.duration) {
                        detailActivity.syncSeekBars(0);
                        MediaPlayerHelper.seekTo(detailActivity.mediaPlayer, 0);
                        RTVTUtils utils = detailActivity.rtvtUtils;
                        long duration = detailActivity.duration;
                        TextView timeView = ((TranscriptionHistoryDetailBinding)detailActivity.binding).positionText;
                        utils.getClass();
                        RTVTUtils.setFormattedTime(0L, timeView);
                        utils = detailActivity.rtvtUtils;
                        duration = detailActivity.duration;
                        timeView = ((TranscriptionHistoryDetailBinding)detailActivity.binding).durationText;
                        utils.getClass();
                        RTVTUtils.setFormattedTime(duration, timeView);
                    }

                    // Starts whether or not a rewind happened; without one, playback resumes from
                    // the current position.
                    detailActivity.mediaPlayer.start();
                } else {
                    detailActivity.mediaPlayer.pause();
                    detailActivity.updatePlayIcon(false);
                }
        }
    }
}
