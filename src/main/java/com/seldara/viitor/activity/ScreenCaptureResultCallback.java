/*
 * Handles the result of the screen-capture permission request for FloatingSubActivity. A granted
 * result stores the capture intent and then either moves the running recorder service to in-app
 * audio mode, when splitSelected was set, or starts floating translation. If the service is not
 * bound yet, it records a pending start and binds it first. A refusal clears the selection flags,
 * logs the event and may show an explanation dialog, and a null result clears the same flags and
 * logs a separate event.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.content.Intent;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import app.dispatch3.SwitchTaskRunnable;
import app.dispatch3.TaskRunnable2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.sheets.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ScreenCaptureResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FloatingSubActivity activity;

    public ScreenCaptureResultCallback(FloatingSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        FloatingSubActivity activity = this.activity;
        if (result != null) {
            Intent data = result.getData();
            // -1 is Activity.RESULT_OK; a refusal or a result without data takes the else branch.
            if (data != null && result.getResultCode() == -1) {
                activity.screenCaptureIntent = data;
                activity.logPageEvent("requestScreenCapture_agree");
                if (activity.splitSelected) {
                    // The flag is cleared first so a later result is not handled as a mode switch
                    // again.
                    activity.splitSelected = false;
                    Intent captureIntent = activity.screenCaptureIntent;
                    ScreenAudioRecorderService service = activity.getService();
                    if (service != null && captureIntent != null) {
                        // When no record config has been chosen yet, the shared floatingInfo from
                        // rtvtUtils is used and then changed.
                        if (activity.recordConfig == null) {
                            activity.recordConfig = activity.rtvtUtils.floatingInfo;
                        }
                        // The new mode is saved and the screen's mode display refreshed before the
                        // service restarts.
                        BaseStruct.RecordMode mode = activity.recordConfig.recordMode = BaseStruct.RecordMode.INAPPAUDIO;
                        activity.rtvtUtils.saveFloatingInfo();
                        activity.refreshRecordMode();
                        // switchingMode is set before stopRecording, and the restart in the new
                        // mode with the capture intent is posted to the service's work handler
                        // instead of running here.
                        service.switchingMode = true;
                        service.stopRecording();
                        service.workHandler.post(new TaskRunnable2(service, mode, captureIntent, 0));
                        activity.updateFloatingView();
                        activity.updateControls();
                    }
                } else {
                    Intent captureIntent = activity.screenCaptureIntent;
                    if (activity.serviceBound && activity.serviceConnection != null) {
                        activity.startFloatingTranslate(captureIntent);
                    } else {
                        // Without a bound service, the intent is parked in pendingIntent with
                        // pendingStart set, and binding is started.
                        activity.pendingStart = true;
                        activity.pendingIntent = captureIntent;
                        activity.bindScreenService();
                    }
                }
            } else {
                // The flag is saved before it is cleared so the confirm action of the dialog still
                // receives the earlier choice.
                boolean wasSplitSelected = activity.splitSelected;
                activity.splitSelected = false;
                activity.languageChanged = false;
                activity.logPageEvent("requestScreenCapture_reject");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The explanation dialog is shown at most once per day.
                    String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                    // The day is written before the dialog opens, so a second refusal on the same
                    // day shows nothing.
                    if (!today.equals(activity.rtvtUtils.preferenceStore.prefs
                            .getString("float_inapp_capture_reject_explain_day", ""))) {
                        activity.rtvtUtils.preferenceStore.putString("float_inapp_capture_reject_explain_day", today);
                        DialogHelper.showDialog(activity, activity.getString(R.string.screen_capture_rejected_title), activity.getString(R.string.screen_capture_rejected_message),
                                activity.getString(R.string.confirm_button),
                                new ScreenCaptureConfirmRunnable(activity, wasSplitSelected),
                                new SwitchTaskRunnable(3, activity));
                    }
                }
            }
            return;
        }
        // A null result clears the same flags as a refusal but only logs, with no dialog.
        activity.splitSelected = false;
        activity.languageChanged = false;
        activity.logEvent("requestScreenCapture_result_null", ApiConfig.FLOAT_SUB, "requestScreenCapture result is null");
    }
}
