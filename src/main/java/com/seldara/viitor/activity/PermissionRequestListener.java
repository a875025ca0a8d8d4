package com.seldara.viitor.activity;

import android.Manifest;
import android.app.Activity;

import com.seldara.viitor.R;

import java.util.ArrayList;

/**
 * Drives HomeActivity's permission request and keeps allPermissionsGranted in step with each
 * result.
 */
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

        s5.t_2.a(activity, permissionsToRequest, this, callback);

        // allPermissionsGranted changes only in m and k. Once k has cleared it, every later
        // request shows the reminder popup again.
        if (!homeActivity.allPermissionsGranted) {

            //第一次请求也提供弹框
            final String remind = homeActivity.getString(R.string.camera_permission_remind);

            HomeActivity.showPermissionRemind(homeActivity,remind);
        }
    }
    @Override
    public void m(Activity activity, ArrayList permissionsToRequest, ArrayList permissionsToExplain, boolean allGranted, s5.e_2 callback) {
        s5.f_2.super.m(activity, permissionsToRequest, permissionsToExplain, allGranted, callback);
        // The grant state is recorded after the default handling runs. k does the reverse and
        // clears it before delegating.
        homeActivity.allPermissionsGranted = allGranted;
    }

    @Override
    public void k(Activity activity, ArrayList permissionsToRequest, ArrayList permissionsToExplain, boolean allNeverAsked, s5.e_2 callback) {
        homeActivity.allPermissionsGranted = false;
        s5.f_2.super.k(activity, permissionsToRequest, permissionsToExplain, allNeverAsked, callback);
    }

    @Override
    public void c() {

        // The window alpha is restored to 1 and the popup dismissed only while it is showing.
        // Otherwise this does nothing.
        if (homeActivity.popupWindow != null && homeActivity.popupWindow.isShowing()) {
            homeActivity.util.setBackgroundAlpha(1f);
            if (homeActivity.popupWindow != null) {
                homeActivity.popupWindow.dismiss();
            }
        }
    }
}
