package com.seldara.viitor.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PermissionRemindBinding;
import permission.PermissionCallback;
import permission.PermissionHelper;
import permission.PermissionRationaleListener;
import permission.PermissionRequester;
import permission.PermissionUtils;
import com.seldara.viitor.R;

import java.util.ArrayList;

/**
 * Requests permissions through PermissionRequester. Unless permissionDenied is set, it also shows
 * a microphone reminder popup near the top and dims the background to 0.3.
 */
public final class PermissionRequestListener implements PermissionRationaleListener {
    public final VoiceActivity owner;

    public PermissionRequestListener(VoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPermissionRationale(Activity activity, ArrayList permissions, PermissionCallback callback) {
        PermissionRequester.request(activity, permissions, this, callback);
        BaseActivity self = owner.self;
        for (String permission : PermissionUtils.toList(new String[]{Manifest.permission.RECORD_AUDIO})) {
            if (PermissionHelper.delegate.check(self, permission)) {
                break;
            }
        }
        if (!owner.permissionDenied) {
            String content = owner.getString(R.string.micphone_permission_remind);
            owner.util.setBackgroundAlpha(0.3f);
            GradientDrawable bg = owner.util.createRoundedDrawable(40f, owner.getColor(R.color.white), owner.getColor(R.color.white), 2);
            PermissionRemindBinding viewBinding = PermissionRemindBinding.inflate(LayoutInflater.from(owner.host));
            TextView tv_micremind = viewBinding.remindText;
            tv_micremind.setText(content);
            tv_micremind.setBackground(bg);
            ConstraintLayout root = viewBinding.root;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
            owner.tipPopup = new PopupWindow(root, -2, -2);
            owner.tipPopup.setOutsideTouchable(true);
            owner.tipPopup.setTouchable(true);
            // The popup is centered horizontally, 200 px below the top of the window.
            owner.tipPopup.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        }

    }

    @Override
    public final void onPermissionGranted(Activity activity, ArrayList allPermissions, ArrayList grantedPermissions, boolean isAllGranted, PermissionCallback callback) {
        PermissionRationaleListener.super.onPermissionGranted(activity, allPermissions, grantedPermissions, isAllGranted, callback);
        // permissionDenied is set to isAllGranted. It becomes true only when every permission was
        // granted, which suppresses the reminder on later requests.
        owner.permissionDenied = isAllGranted;
    }

    @Override
    public final void onPermissionDenied(Activity activity, ArrayList allPermissions, ArrayList deniedPermissions, boolean doNotAskAgain, PermissionCallback callback) {
        // This is reset before the default handling, so the reminder can show again next time.
        owner.permissionDenied = false;
        PermissionRationaleListener.super.onPermissionDenied(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
    }

    @Override
    public final void dismissTip() {
        // Alpha is restored to 1.0 only if the popup is actually showing, which mirrors the 0.3
        // set when it was shown.
        if (owner.tipPopup != null && owner.tipPopup.isShowing()) {
            owner.util.setBackgroundAlpha(1.0F);
            if (owner.tipPopup != null) {
                owner.tipPopup.dismiss();
            }
        }

    }
}
