/*
 * Listeners that drive a permission request and its reminder popup: the outer class serves
 * HomeActivity, and ForVoice serves VoiceActivity. Each forwards the request to its requester,
 * shows a reminder depending on a flag on its activity, records the result in that flag, and
 * closes the popup while restoring the window alpha to 1.
 */
package com.seldara.viitor.activity;

import android.Manifest;
import android.app.Activity;

import com.seldara.viitor.R;

import java.util.ArrayList;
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

public final class PermissionRequestListener implements s5.f_2 {

    public final HomeActivity homeActivity;

    public PermissionRequestListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }


    @Override
    public void h(Activity activity, ArrayList permissionsToRequest, s5.e_2 callback) {

        HomeActivity current = homeActivity.instance;

        boolean shouldShow = false;
        for (String permission : s5.v_2.b(
                new String[]{Manifest.permission.RECORD_AUDIO})) {
            shouldShow = s5.h_2.e.r0( current, permission);
            if (shouldShow) break;
        }

        // Hands the request on with this listener and the caller's callback, so results come back
        // through m or k below.
        s5.t_2.a(activity, permissionsToRequest, this, callback);

        // allPermissionsGranted is set from m's result and cleared by k, so a result that granted
        // everything stops later reminders.
        if (!homeActivity.allPermissionsGranted) {

            //第一次请求也提供弹框
            final String remind = homeActivity.getString(R.string.camera_permission_remind);

            HomeActivity.showPermissionRemind(homeActivity,remind);
        }
    }
    @Override
    public void m(Activity activity, ArrayList permissionsToRequest, ArrayList permissionsToExplain, boolean allGranted, s5.e_2 callback) {
        // The default handling runs first; the granted flag is recorded after it.
        s5.f_2.super.m(activity, permissionsToRequest, permissionsToExplain, allGranted, callback);
        homeActivity.allPermissionsGranted = allGranted;
    }

    @Override
    public void k(Activity activity, ArrayList permissionsToRequest, ArrayList permissionsToExplain, boolean allNeverAsked, s5.e_2 callback) {
        // The flag is cleared before the default denial handling runs.
        homeActivity.allPermissionsGranted = false;
        s5.f_2.super.k(activity, permissionsToRequest, permissionsToExplain, allNeverAsked, callback);
    }

    @Override
    public void c() {

        // The alpha is restored only when a popup is actually showing, so calling c with no popup
        // changes nothing.
        if (homeActivity.popupWindow != null && homeActivity.popupWindow.isShowing()) {
            homeActivity.util.setBackgroundAlpha(1f);
            if (homeActivity.popupWindow != null) {
                homeActivity.popupWindow.dismiss();
            }
        }
    }

    /**
     * The same listener for VoiceActivity. Requests permissions through PermissionRequester.
     * Unless permissionDenied is set, it also shows
     * a microphone reminder popup near the top and dims the background to 0.3.
     */
    public static final class ForVoice implements PermissionRationaleListener {
        public final VoiceActivity owner;

        public ForVoice(VoiceActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onPermissionRationale(Activity activity, ArrayList permissions, PermissionCallback callback) {
            // The request is forwarded first, and the popup is built after it.
            PermissionRequester.request(activity, permissions, this, callback);
            BaseActivity self = owner.self;
            for (String permission : PermissionUtils.toList(new String[]{Manifest.permission.RECORD_AUDIO})) {
                if (PermissionHelper.delegate.check(self, permission)) {
                    break;
                }
            }
            // permissionDenied is false after any denial and, after a grant, equals isAllGranted,
            // so the reminder is skipped only after a result that granted everything.
            if (!owner.permissionDenied) {
                String content = owner.getString(R.string.micphone_permission_remind);
                // Dims the window to 0.3; dismissTip sets it back to 1.0.
                owner.util.setBackgroundAlpha(0.3f);
                GradientDrawable bg = owner.util.createRoundedDrawable(40f, owner.getColor(R.color.white), owner.getColor(R.color.white), 2);
                PermissionRemindBinding viewBinding = PermissionRemindBinding.inflate(LayoutInflater.from(owner.host));
                TextView tv_micremind = viewBinding.remindText;
                tv_micremind.setText(content);
                tv_micremind.setBackground(bg);
                ConstraintLayout root = viewBinding.root;
                // -2 is WRAP_CONTENT, so the popup takes the size of its content.
                owner.tipPopup = new PopupWindow(root, -2, -2);
                owner.tipPopup.setOutsideTouchable(true);
                owner.tipPopup.setTouchable(true);
                // Placed centered at the top of the screen, 200 px down.
                owner.tipPopup.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            }

        }

        @Override
        public final void onPermissionGranted(Activity activity, ArrayList allPermissions, ArrayList grantedPermissions, boolean isAllGranted, PermissionCallback callback) {
            PermissionRationaleListener.super.onPermissionGranted(activity, allPermissions, grantedPermissions, isAllGranted, callback);
            // Stores the all-granted result, which decides whether the next request shows the
            // reminder.
            owner.permissionDenied = isAllGranted;
        }

        @Override
        public final void onPermissionDenied(Activity activity, ArrayList allPermissions, ArrayList deniedPermissions, boolean doNotAskAgain, PermissionCallback callback) {
            owner.permissionDenied = false;
            PermissionRationaleListener.super.onPermissionDenied(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
        }

        @Override
        public final void dismissTip() {
            // Acts only when a popup is showing, so a repeated call leaves the alpha alone.
            if (owner.tipPopup != null && owner.tipPopup.isShowing()) {
                owner.util.setBackgroundAlpha(1.0F);
                if (owner.tipPopup != null) {
                    owner.tipPopup.dismiss();
                }
            }

        }
    }
}
