/*
 * A dialog-button listener for three screens, chosen by actionId, each cast from the shared
 * BaseActivity field. Id 0 closes the dialog, logs the request, and opens the system
 * overlay-permission settings for this package once the activity is resumed. Id 1 sends non-VIP
 * users to the purchase screen; for VIP users it saves a preference for the advanced model. Any
 * other id lets only VIP users reach the audio controller.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;

import app.runnables.ActionRunnable;

public final class FloatingPermissionClickListener implements View.OnClickListener {
    public final int actionId;
    public final BaseActivity activity;
    public final Dialog dialog;

    public FloatingPermissionClickListener(BaseActivity baseActivity, Dialog dialog2, int i) {
        this.actionId = i;
        this.activity = baseActivity;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        switch (this.actionId) {
            case 0:
                int i = FloatingSubActivity.DEFAULT_INDEX;
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) this.activity;
                floatingSubActivity.getClass();
                dialog2.dismiss();
                floatingSubActivity.logWithTag("request_overView_permission", ApiConfig.FLOAT_SUB);
                // The package: URI is built from getPackageName(), which scopes the settings page
                // to this app.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + floatingSubActivity.getPackageName()));
                // The settings intent is wrapped in an ActionRunnable and handed to runWhenResumed
                // rather than started directly.
                floatingSubActivity.runWhenResumed(new ActionRunnable(floatingSubActivity, 3, intent));
                return;
            case 1:
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.activity;
                // For non-VIP users the dialog is closed first, then the buy screen opens on the
                // top activity with an empty trailing string.
                if (!homeNewActivity.rtvtUtils.isVipUser()) {
                    DialogUtils.dismissDialog(homeNewActivity, dialog2);
                    RTVTUtils rTVTUtils = homeNewActivity.rtvtUtils;
                    rTVTUtils.getClass();
                    rTVTUtils.showBuyVip(RTVTUtils.getTopActivity(), BaseStruct.BuyVipFrom.AdvanceModel, BaseStruct.AudioFrom.VoiceTranslate, "");
                    return;
                }
                PreferenceStore preferenceStore = homeNewActivity.rtvtUtils.preferenceStore;
                // A null preferenceStore skips the save, but updateModelSelection and the dismiss
                // still run.
                if (preferenceStore != null) {
                    preferenceStore.putBoolean("prefer_advanced_model", true);
                }
                homeNewActivity.updateModelSelection();
                DialogUtils.dismissDialog(homeNewActivity, dialog2);
                return;
            default:
                int i2 = VoiceActivity.DEFAULT_INDEX;
                VoiceActivity voiceActivity = (VoiceActivity) this.activity;
                // Non-VIP users get the buy screen while this dialog stays open. VIP users have
                // the dialog dismissed before the audio controller is shown with a null argument.
                if (!voiceActivity.rtvtUtils.isVipUser()) {
                    voiceActivity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.Glossary, BaseStruct.AudioFrom.VoiceTranslate);
                    return;
                }
                DialogUtils.dismissDialog(voiceActivity.activity, dialog2);
                voiceActivity.audioController.show(null);
                return;
        }
    }
}
