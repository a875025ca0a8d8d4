/*
 * Shows a reminder popup while the microphone permission is requested for live transcription, and
 * removes it when the tip is dismissed. requestPermissions first starts the request. Then, unless
 * the activity's micPermissionDenied flag is set, it dims the background and shows a rounded white
 * popup near the top. The popup is stored in the activity's permissionTipPopup field, so
 * dismissTip can close it and restore full alpha. The refused and granted handlers call the
 * interface defaults and update micPermissionDenied, which decides whether the next request shows
 * the popup.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppState;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.PermissionRationaleListener;
import app.permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.ui.binding.PermissionRemindBinding;

import com.seldara.viitor.R;

import java.util.ArrayList;

public final class RecordPermissionListener implements PermissionRationaleListener {
    public final LiveVoiceTranscriptionActivity activity;

    public RecordPermissionListener(LiveVoiceTranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dismissTip() {
        PopupWindow tipPopup = this.activity.permissionTipPopup;
        if (tipPopup != null && tipPopup.isShowing()) {
            // Alpha goes back to 1.0 only when a popup exists and is showing; if the popup is
            // absent or already closed, the background is left as it is.
            AppState.setBackgroundAlpha(1.0F);
            if (this.activity.permissionTipPopup != null) {
                this.activity.permissionTipPopup.dismiss();
            }
        }
    }

    @Override
    public final void requestPermissions(Activity host, ArrayList<String> permissions, PermissionCallback callback) {
        // The request is started first; the reminder popup is built afterwards in the same call.
        PermissionRequester.request(host, permissions, this, callback);
        for (String per : PermissionUtils.asArrayList(new String[]{"android.permission.RECORD_AUDIO"})) {
            if (PermissionHelper.instance.isGranted(host, per)) {
                break;
            }
        }

        // micPermissionDenied is false after a refusal and takes the check value after a grant. A
        // grant reported with check true therefore stops this popup from showing on later
        // requests.
        if (!this.activity.micPermissionDenied) {
            String strTip = this.activity.getString(R.string.micphone_transcrip_permission_remind);

            // 设置背景颜色
            AppState.setBackgroundAlpha(0.3F);
            int color = this.activity.getColor(R.color.white);
            int color1 = this.activity.getColor(R.color.white);
            // Both colour arguments are the same white and the radius is 40.
            GradientDrawable oMyDrawable = AppState.createRoundedDrawable(40.0F, color, color1, 2);
            PermissionRemindBinding binding = PermissionRemindBinding.inflate(LayoutInflater.from(this.activity.host));
            TextView remindText = binding.remindText;
            remindText.setText(strTip);
            remindText.setBackground(oMyDrawable);
            ConstraintLayout root = binding.root;
            // -2 for width and height is WRAP_CONTENT, so the popup sizes itself to the inflated
            // layout.
            this.activity.permissionTipPopup = new PopupWindow(root, -2, -2);
            this.activity.permissionTipPopup.setOutsideTouchable(true);
            this.activity.permissionTipPopup.setOutsideTouchable(true);
            this.activity.permissionTipPopup.setTouchable(true);
            // The popup is centred horizontally at the top, 200 pixels down, with the inflated
            // root given as the parent view.
            this.activity.permissionTipPopup.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        }

    }

    @Override
    public final void onPermissionRefused(Activity context, ArrayList<String> permission, ArrayList<String> grantResults, boolean check, PermissionCallback callback) {
        // The flag is reset after a refusal so the reminder shows again on the next request.
        this.activity.micPermissionDenied = false;
        PermissionRationaleListener.super.onPermissionRefused(context, permission, grantResults, check, callback);
    }

    @Override
    public final void onPermissionGranted(Activity context, ArrayList<String> permission, ArrayList<String> grantResults, boolean check, PermissionCallback callback) {
        PermissionRationaleListener.super.onPermissionGranted(context, permission, grantResults, check, callback);
        // The flag is set after the default handling has run, so that handling still sees the
        // earlier value.
        this.activity.micPermissionDenied = check;
    }
}
