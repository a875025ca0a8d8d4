/*
 * Drives the microphone permission prompt for a ChatActivity. It launches the permission fragment
 * and, while the activity's micPermissionGranted flag is false, shows a reminder popup over a
 * dimmed window. It keeps that flag in step with the grant and deny results. The popup is stored
 * in the activity's micTipPopup field, so showPermissionTip must run before dismissTip has
 * anything to close.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PermissionRemindBinding;

import com.seldara.viitor.R;

import java.util.ArrayList;

import permission.PermissionCallback;
import permission.PermissionFragment;
import permission.PermissionHelper;
import permission.PermissionRationaleListener;
import permission.PermissionUtils;

public final class PermissionRequester implements PermissionRationaleListener {
    public final ChatActivity chatActivity;

    public PermissionRequester(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void showPermissionTip(Activity activity, ArrayList permissions, PermissionCallback callback) {
        // The request is launched before the tip is built, so the tip appears over a request that
        // has already started.
        PermissionFragment.launch(activity, permissions, this, callback);
        ChatActivity owner = this.chatActivity;
        BaseActivity ownerActivity = owner.self;
        for (String permission : PermissionUtils.filterMissing(new String[]{"android.permission.RECORD_AUDIO"})) {
            if (PermissionHelper.INSTANCE.shouldShowRationale(ownerActivity, permission)) {
                break;
            }
        }

        // The tip is shown only while the flag is still false. On first use it keeps whatever
        // value the activity set, and after a result it holds the last grant outcome.
        if (!owner.micPermissionGranted) {
            String remindMessage = owner.getString(R.string.micphone_permission_remind);
            // Dims the window to 30% alpha. dismissTip restores it to 1.0, so the two calls must
            // stay paired.
            owner.util.setBackgroundAlpha(0.3F);
            int color = owner.getColor(R.color.white);
            int strokeColor = owner.getColor(R.color.white);
            // Corner radius 40 with a 2-wide stroke, and both the fill and the stroke white.
            GradientDrawable background = owner.util.roundedBackground(40.0F, color, strokeColor, 2);
            PermissionRemindBinding remindBinding = PermissionRemindBinding.inflate(LayoutInflater.from(owner.host));
            TextView remindText = remindBinding.remindText;
            remindText.setText(remindMessage);
            remindText.setBackground(background);
            ConstraintLayout root = remindBinding.root;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the popup
            // sizes itself to the inflated reminder layout.
            owner.micTipPopup = new PopupWindow(root, -2, -2);
            owner.micTipPopup.setOutsideTouchable(true);
            owner.micTipPopup.setTouchable(true);
            // Gravity 49 is TOP | CENTER_HORIZONTAL (48 | 1), which places the popup centred
            // horizontally, 200 pixels below the top.
            owner.micTipPopup.showAtLocation(root, 49, 0, 200);
        }

    }

    @Override
    public final void dismissTip() {
        ChatActivity owner = this.chatActivity;
        PopupWindow popup = owner.micTipPopup;
        boolean showing = true;
        // A null popup and a hidden popup are treated the same, so calling this before any tip was
        // shown, or calling it twice, does nothing.
        if (popup == null || !popup.isShowing()) {
            showing = false;
        }

        if (showing) {
            owner.util.setBackgroundAlpha(1.0F);
            popup = owner.micTipPopup;
            if (popup != null) {
                popup.dismiss();
            }
        }

    }

    @Override
    public final void onPermissionsDenied(Activity activity, ArrayList allPermissions, ArrayList deniedPermissions, boolean doNotAskAgain, PermissionCallback callback) {
        // The flag is cleared before the default handling runs, so anything that default triggers
        // already sees the denied state.
        this.chatActivity.micPermissionGranted = false;
        PermissionRationaleListener.super.onPermissionsDenied(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
    }

    @Override
    public final void onPermissionsGranted(Activity activity, ArrayList allPermissions, ArrayList grantedPermissions, boolean allGranted, PermissionCallback callback) {
        PermissionRationaleListener.super.onPermissionsGranted(activity, allPermissions, grantedPermissions, allGranted, callback);
        // The flag is set after the default handling and only becomes true when every requested
        // permission was granted, so a partial grant leaves it false.
        this.chatActivity.micPermissionGranted = allGranted;
    }

}
