/*
 * One click listener serves two buttons on the voice screen, chosen by mode. Mode 0 opens a bottom
 * sheet that shows the auto summary switch to VIP users and the other panel to everyone else. Any
 * other mode toggles translation: it stops an active session, or it asks for microphone permission
 * to start one.
 */
package com.seldara.viitor.activity;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BaseStruct;

import databinding.VoiceBottomSheetBinding;
import app.ui.button.TaskRunnable;

public final class VoiceClickListener2 implements View.OnClickListener {
    public final int mode;
    public final VoiceActivity activity;

    public VoiceClickListener2(VoiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VoiceActivity activity = this.activity;
        int i = mode;
        switch (i) {
            case 0:
                int defaultIndex = VoiceActivity.DEFAULT_INDEX;
                VoiceBottomSheetBinding bsBinding = VoiceBottomSheetBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog sheet = new BottomSheetDialog(activity);
                sheet.setContentView(bsBinding.container);
                sheet.setOnShowListener(new BottomSheetShowListener2(sheet));
                if (activity.rtvtUtils.isVipUser()) {
                    bsBinding.secondPanel.setVisibility(View.GONE);
                    bsBinding.firstPanel.setVisibility(View.VISIBLE);
                    Switch summarySwitch = (Switch) bsBinding.toggle;
                    // The listener is removed before setChecked, so restoring the saved value does
                    // not fire VoiceAutoSummaryListener and log a change the user did not make.
                    summarySwitch.setOnCheckedChangeListener(null);
                    summarySwitch.setChecked(activity.rtvtUtils.autoSummary);
                    summarySwitch.setOnCheckedChangeListener(new VoiceAutoSummaryListener(activity));
                } else {
                    bsBinding.secondPanel.setVisibility(View.VISIBLE);
                    bsBinding.firstPanel.setVisibility(View.GONE);
                }
                // The click listener is set on the second panel in both branches, but that panel
                // is visible only to non-VIP users.
                bsBinding.secondPanel.setOnClickListener(new ActionClickListener5(activity, 0, sheet));
                sheet.show();
                return;
            default:
                if (activity.translating.get()) {
                    activity.trackEventWithParams("voice_pause_translate", BaseActivity.createMap("from", "page"));
                    // Stopping order: the notification is updated, audio utils are released, audio
                    // is stopped and a UI task is posted; then the server session is closed and
                    // the stream id is reset.
                    activity.updateForegroundNotification(false);
                    activity.appUtils.stopAndRelease();
                    activity.stopAudio();
                    activity.runOnUiThread(new TaskRunnable(11, activity));
                    // A session is stopped only when a client exists and a stream id is set;
                    // resetting the id to 0 below marks that no stream is active.
                    if (activity.rtvtUtils.rtvtClient != null && activity.streamId.get() > 0L) {
                        activity.streamId.get();
                        activity.rtvtUtils.stopSession(activity.streamId.get());
                    }
                    activity.streamId.set(0L);
                    activity.rtvtUtils.reportUsage(activity.currentActivity, BaseStruct.AudioFrom.VoiceTranslate);
                } else {
                    // Before permission is requested, the picker, tip panel and floating view are
                    // closed and fromPage is recorded; the rest of the start is left to
                    // VoiceStartCallback, which is called by the permission helper.
                    activity.pickerHelper.hide();
                    if (activity.tipPanel != null) {
                        activity.tipPanel.hide();
                    }
                    activity.removeFloatingView();
                    activity.fromPage = "page";
                    activity.permissionHelper.request(
                            activity,
                            Manifest.permission.RECORD_AUDIO,
                            new VoiceStartCallback(activity)
                    );
                }
                return;
        }
    }
}
