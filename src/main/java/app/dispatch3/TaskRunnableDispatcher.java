/*
 * Carries out one deferred action per instance against the target object, which the branch chosen
 * by the fixed action code casts to its own type. The actions work only through that target's
 * fields and methods or statics it names: cancelling and clearing a recorder's countdown timer,
 * shutting down a projection service, finishing activities after notifying a static callback or
 * stopping recording, refreshing an open summary sheet, rebuilding the home list, swapping a tab
 * icon, launching a privacy page, forwarding a settings result, and showing a community popup. The
 * dispatcher holds no mutable state of its own. Code 6 stores its last show time in shared
 * preferences, and that stored time decides whether a later run shows the popup again.
 */
package app.dispatch3;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.ExitOrNoOpClickListener;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HomeListCallback;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.RTVTConfigCallback;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.UploadCallback;
import com.seldara.viitor.activity.VideoActivityHolder;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.MapCallback;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.utils.CommunityBannerClickListener;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.wxapi.WXEntryActivity;
import app.guide.ActionClickListener;
import app.runnables.LoginDialogRunnable;
import app.ui.binding.VideoBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Runnable counterpart of the click dispatcher. The action code selects the branch, and target
 * must match that branch's cast. Codes above 14 do nothing.
 */
public final class TaskRunnableDispatcher implements Runnable {
    /**
     * Branch selector fixed at construction. Codes 0 to 12 act, except 3. Codes 3, 13 and 14,
     * negative values and anything above 14 reach a branch that does nothing.
     */
    public final int action;
    /**
     * Receiver for the chosen branch, for example a ScreenAudioRecorderService for code 0, a
     * HomeNewActivity for code 6 or an AliFusionTask for code 11. A target of the wrong type makes
     * run throw ClassCastException. Codes 3, 13 and 14 never read it.
     */
    public final Object target;

    public TaskRunnableDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ScreenAudioRecorderService screenAudioRecorderService = (ScreenAudioRecorderService) this.target;
                CountDownTimer countDownTimer = screenAudioRecorderService.countDownTimer;
                // Because the field is nulled after cancel, running this again finds no timer and
                // does nothing, so a second cancel never reaches a stale timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    screenAudioRecorderService.countDownTimer = null;
                }
                break;
            case 1:
                ProjectionStopCallback projectionStopCallback = (ProjectionStopCallback) this.target;
                projectionStopCallback.getClass();
                boolean running = ScreenTranslateOverlayService.isRunning;
                projectionStopCallback.service.shutdown();
                break;
            case 2:
                MapCallback mapCallback = WXEntryActivity.callback;
                WXEntryActivity wxEntryActivity = (WXEntryActivity) this.target;
                // When the static callback is set, it receives onData(null) before the activity
                // closes. With no callback the activity simply finishes.
                if (mapCallback != null) {
                    wxEntryActivity.getClass();
                    mapCallback.onData(null);
                }
                wxEntryActivity.finish();
                break;
            // Codes 3, 13 and 14 have empty branches, like default.
            case 3:
                break;
            case 4:
                ((UploadCallback) this.target).activity.finish();
                break;
            case 5:
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) this.target;
                Dialog dialog = floatingSubActivity.summarySheet;
                // The summary is refreshed only while its sheet is on screen and its binding
                // exists. The image view is made visible first, then bindSummary refills that same
                // binding. A dismissed or never-opened sheet is left untouched.
                if (dialog != null && dialog.isShowing() && floatingSubActivity.summaryBinding != null) {
                    floatingSubActivity.summaryBinding.imageView.setVisibility(View.VISIBLE);
                    floatingSubActivity.bindSummary(floatingSubActivity.summaryBinding);
                }
                break;
            case 6:
                boolean active = HomeNewActivity.languageSwitched;
                BaseActivity activity = ((HomeNewActivity) this.target).activity;
                AnalyticsUtils eventTracker = AnalyticsUtils.tracker;
                // When the activity is finishing or destroyed, the whole branch is skipped,
                // including the timestamp write, so the popup stays eligible for the next run.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Mode 0 is Context.MODE_PRIVATE. If last_auto_shown_ms was never written, the
                    // default 0 makes the elapsed time larger than the interval, so the first
                    // eligible run shows the popup.
                    SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("community_intro", 0);
                    // The popup is shown automatically at most once every seven days
                    if (System.currentTimeMillis() - sharedPreferences.getLong("last_auto_shown_ms", 0L) >= 604800000L) {
                        showPopup:
                        {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                TextUtils.isEmpty("popup");
                                View popupView = inflater.inflate(R.layout.new_dialog_community_groups, null, false);
                                // missingId holds the ID of the lookup about to happen. When a
                                // lookup returns null, the exception below names that view. For
                                // example, a missing close button leaves missingId at
                                // R.id.cl_close_button.
                                int missingId = R.id.btn_join_group;
                                TextView joinButton = (TextView) ViewBindings.findChildViewById(popupView, R.id.btn_join_group);
                                if (joinButton != null) {
                                    missingId = R.id.cl_close_button;
                                    ImageView closeButton = (ImageView) ViewBindings.findChildViewById(popupView, R.id.cl_close_button);
                                    if (closeButton != null) {
                                        missingId = R.id.cl_close;
                                        // cl_close must be present for the popup to be built,
                                        // although nothing is bound to it afterwards.
                                        if (((ImageView) ViewBindings.findChildViewById(popupView, R.id.cl_close)) != null) {
                                            missingId = R.id.dialog_title;
                                            TextView titleView = (TextView) ViewBindings.findChildViewById(popupView, R.id.dialog_title);
                                            if (titleView != null) {
                                                missingId = R.id.dialog_content;
                                                TextView contentView = (TextView) ViewBindings.findChildViewById(popupView, R.id.dialog_content);
                                                if (contentView != null) {
                                                    // The layout's root must be a FrameLayout for this
                                                    // cast. The same root is both the dialog content and
                                                    // the backdrop that gets a click listener below.
                                                    FrameLayout frameLayout = (FrameLayout) popupView;
                                                    Dialog popupDialog = DialogUtils.createDialog(activity, frameLayout, -1, -1);
                                                    popupDialog.setCancelable(true);
                                                    popupDialog.setCanceledOnTouchOutside(true);
                                                    int highlightColor = Color.parseColor("#926FFF");
                                                    // The English text puts title and description on
                                                    // separate lines. The title is highlighted over [0,
                                                    // title.length()), and the dark span starts one
                                                    // character later to skip the newline. With a
                                                    // 5-character title: highlight covers 0 to 5, the
                                                    // newline sits at 5, and dark runs from 6 to the
                                                    // end.
                                                    if ("en".equals(RTVTUtils.INSTANCE.displayLanguage)) {
                                                        String title = activity.getString(R.string.ktFrameListPopupAutoCommunicationEnTitle);
                                                        String description = activity.getString(R.string.ktFrameListPopupAutoCommunicationEnDesc);
                                                        SpannableString spannableString = new SpannableString(title + "\n" + description);
                                                        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 0, title.length(), 33);
                                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), title.length() + 1, spannableString.length(), 33);
                                                        contentView.setText(spannableString);
                                                    } else {
                                                        // Other languages join title and description with no
                                                        // separator, and the colours are reversed. The title
                                                        // is dark and the description highlighted. With a
                                                        // 4-character title: dark covers 0 to 4 and
                                                        // highlight runs from 4 to the end.
                                                        String title = activity.getString(R.string.ktFrameListPopupAutoCommunicationTitle);
                                                        String description = activity.getString(R.string.ktFrameListPopupAutoCommunicationDesc);
                                                        SpannableString spannableString2 = new SpannableString(title + description);
                                                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, title.length(), 33);
                                                        spannableString2.setSpan(new ForegroundColorSpan(highlightColor), title.length(), spannableString2.length(), 33);
                                                        contentView.setText(spannableString2);
                                                    }
                                                    titleView.setText(R.string.ktFrameListPopupAutoCommunicationTitleHeader);
                                                    joinButton.setText(R.string.ktFrameListPopupAutoCommunicationJoinButton);
                                                    // The one-element array lets the close runnable and
                                                    // the join listener share one mutable flag, since
                                                    // both receive the same array object.
                                                    boolean[] handled = {false};
                                                    LoginDialogRunnable loginDialogRunnable = new LoginDialogRunnable(handled, 2, popupDialog);
                                                    // The close button and taps on the backdrop run the
                                                    // same LoginDialogRunnable, built with code 2 and
                                                    // the dialog, through two different listener
                                                    // classes.
                                                    closeButton.setOnClickListener(new ActionClickListener(9, loginDialogRunnable));
                                                    frameLayout.setOnClickListener(new RouteClickListener(12, loginDialogRunnable));
                                                    joinButton.setOnClickListener(new CommunityBannerClickListener(handled, "popup", popupDialog, activity));
                                                    // A click listener on the first child consumes taps
                                                    // inside the card. Android does not pass those taps
                                                    // on to the backdrop listener set on frameLayout.
                                                    View childAt = frameLayout.getChildAt(0);
                                                    if (childAt != null) {
                                                        childAt.setOnClickListener(new ExitOrNoOpClickListener(1));
                                                    }
                                                    DialogUtils.showDialog(activity, popupDialog);
                                                    AnalyticsUtils.logEvent("community_popup_show", null);
                                                    // Leaving the labelled block here skips the
                                                    // exception and continues to the timestamp write.
                                                    break showPopup;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when a required view lookup failed. The throw
                                // leaves run before the timestamp is saved, so the next eligible
                                // run tries again.
                                throw new NullPointerException("Missing required view with ID: ".concat(popupView.getResources().getResourceName(missingId)));
                            }
                        }
                        // Storing the current time restarts the wait checked above. apply()
                        // commits the value in the background.
                        sharedPreferences.edit().putLong("last_auto_shown_ms", System.currentTimeMillis()).apply();
                    }
                }
                break;
            case 7:
                HomeNewActivity homeNewActivity2 = ((HomeListCallback) this.target).activity;
                // Code 7 reaches HomeNewActivity through the callback's activity field and
                // re-renders the list from the home items rtvtUtils currently returns.
                homeNewActivity2.showList(homeNewActivity2.rtvtUtils.getHomeItems());
                break;
            case 8:
                int instanceCount = LiveVoiceTranscriptionActivity.instanceCount;
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) this.target;
                // stopRecording runs while the activity is still alive, before finish begins its
                // teardown.
                liveVoiceTranscriptionActivity.stopRecording();
                liveVoiceTranscriptionActivity.finish();
                break;
            case 9:
                ((VideoBinding) ((VideoActivityHolder) this.target).outer.binding).voiceTabIcon.setImageResource(R.mipmap.tabbar_voice_n);
                break;
            case 10:
                VoiceActivity voiceActivity = (VoiceActivity) this.target;
                Dialog dialog2 = voiceActivity.summarySheet;
                // Same rule as code 5, applied to VoiceActivity. It refreshes only while the sheet
                // shows and its binding exists, with fillSummary doing the binding.
                if (dialog2 != null && dialog2.isShowing() && voiceActivity.summarySheetBinding != null) {
                    voiceActivity.summarySheetBinding.imageView.setVisibility(View.VISIBLE);
                    voiceActivity.fillSummary(voiceActivity.summarySheetBinding);
                }
                break;
            case 11:
                AliFusionTask aliFusionTask = (AliFusionTask) this.target;
                aliFusionTask.getClass();
                // contextRef.get() supplies the context both for building the intent and for
                // launching it. The fixed terms page address travels under the url extra.
                Intent intent = new Intent(aliFusionTask.contextRef.get(), (Class<?>) CompletePrivacyActivity.class);
                intent.putExtra("url", "https://terms.alicdn.com/legal-agreement/terms/product/20230213121650869/20230213121650869.html?spm=a2c4g.11186623.0.0.1bac3944HfcLd9");
                aliFusionTask.contextRef.get().startActivity(intent);
                break;
            case 12:
                // Unwraps the callback's target as a SettingsActivity and passes it to
                // handleResult with null as the second argument.
                SettingsActivity.handleResult((SettingsActivity) ((RTVTConfigCallback) this.target).target, null);
                break;
            case 13:
                break;
            case 14:
                break;
            default:
                break;
        }
    }
}
