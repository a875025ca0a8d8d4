/*
 * Handles taps on two controls of FloatingSubActivity, chosen by the action number given at
 * construction. Action 0 dismisses the silence-tip banner through the recorder service and
 * refreshes the record buttons. Any other value opens the config dialog once the login check
 * passes, handing it the activity's pending config flag.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class FloatingSubClickListener implements View.OnClickListener {
    public final int action;
    public final FloatingSubActivity activity;

    public FloatingSubClickListener(FloatingSubActivity it, int i) {
        this.action = i;
        this.activity = it;
    }

    @Override
    public final void onClick(View view) {
        FloatingSubActivity activity = this.activity;
        switch (this.action) {
            case 0: { // 处理关闭提示
                int i = FloatingSubActivity.DEFAULT_INDEX;
                ScreenAudioRecorderService service = activity.getService();
                // With no service, the banner state is left alone, but the buttons are still
                // refreshed and the close is still logged.
                if (service != null) {
                    service.silenceTipClosed = true;
                    service.refreshSilenceTip();
                }
                activity.updateRecordButtons();
                activity.logPageEvent("silence_switch_banner_close");
                return;
            }
            default: {
                int i = FloatingSubActivity.DEFAULT_INDEX;
                if (activity.checkLoginState()) {
                    // The flag is read and then cleared before show, so a pending check reaches
                    // only one opening of the dialog.
                    boolean pendingCheck = activity.pendingConfigCheck;
                    activity.pendingConfigCheck = false;
                    FloatingConfigController configController = activity.configDialog;
                    if (configController != null) {
                        configController.show(false, pendingCheck);
                    }
                    return;
                }
                return;
            }
        }
    }
}
