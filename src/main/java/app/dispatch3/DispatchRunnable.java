/*
 * Deferred actions chosen by an int type, each branch casting target to the class it expects. Type
 * 0 syncs the record-mode radio buttons with the service's mode and starts the microphone when
 * that mode is selected. Type 3 refreshes the folder list, type 4 dismisses a bottom sheet, and
 * type 5 opens the privacy-completion screen with type 1 from the login screen's current activity.
 * The other types return at once.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.widget.RadioGroup;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.HistoryFolderManageActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.frame.BaseStruct;
import app.ui.binding.ControlViewBinding;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ScreenAudioRecorderService overlayService = (ScreenAudioRecorderService) this.target;
                ControlViewBinding controlViewBinding = overlayService.controlBinding;
                // The radio check is skipped when the control view is gone, yet the microphone
                // still starts and updateRecordModeUi still runs.
                if (controlViewBinding != null) {
                    RadioGroup radioGroup = controlViewBinding.recordModeGroup;
                    if (radioGroup != null) {
                        // Any mode other than MICROPHONE checks the app-audio button.
                        radioGroup.check(overlayService.recordMode == BaseStruct.RecordMode.MICROPHONE ? R.id.radio_record_microphone : R.id.radio_record_app_audio);
                    }
                }
                // Only MICROPHONE mode starts capture here; app-audio mode only gets its UI
                // updated.
                if (overlayService.recordMode == BaseStruct.RecordMode.MICROPHONE) {
                    overlayService.startMicrophone();
                }
                overlayService.updateRecordModeUi();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                int i = HistoryFolderManageActivity.DEFAULT_VALUE7;
                ((HistoryFolderManageActivity) this.target).refreshFolders();
                return;
            case 4:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 5:
                int loginState = NewLoginActivity.REQUEST_NONE;
                CompletePrivacyActivity.launchWithType(((NewLoginActivity) this.target).currentActivity, 1);
                return;
            case 6:
                return;
            default:
                return;
        }
    }
}
