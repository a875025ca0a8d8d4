package com.seldara.viitor.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldara.viitor.frame.LifecycleListener;

/**
 * Runtime permission requests for BaseActivity screens. The answer comes back through
 * BaseActivity.onRequestPermissionsResult with REQUEST_CODE: onPermissionResult runs first, then
 * pendingAction runs once if the permission was granted.
 */
public enum PermissionHelper {
    INSTANCE;

    public static final int REQUEST_CODE = 100010;

    /** Runs after a grant; cleared by BaseActivity before it runs. */
    public Runnable pendingAction;

    /** Told through onHide when the permission asked for through request() is refused. */
    public LifecycleListener pendingListener;
    public Activity pendingActivity;
    public String pendingPermission;

    /**
     * onShow runs at once when the permission is already granted, or after the user grants it;
     * onHide runs when the user refuses it.
     */
    public void request(Activity activity, String permission, LifecycleListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onShow();
            return;
        }
        pendingListener = listener;
        pendingActivity = activity;
        pendingPermission = permission;
        pendingAction = listener::onShow;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Asks for the notification permission the foreground service notification needs from API 33
     * on. Below that there is nothing to ask, so onShow runs at once.
     */
    public void request(Activity activity, LifecycleListener listener) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(activity, "android.permission.POST_NOTIFICATIONS", listener);
        } else {
            listener.onShow();
        }
    }

    /**
     * Asks for read access to the user's images (READ_MEDIA_IMAGES from API 33, external storage
     * below) and runs action once it is granted. A refusal runs nothing.
     */
    public void requestImagePermission(Activity activity, Runnable action) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            action.run();
            return;
        }
        pendingListener = null;
        pendingActivity = null;
        pendingPermission = null;
        pendingAction = action;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Called for every answer before the grant check. A refused request() gets onHide here, and
     * its pending grant action is dropped.
     */
    public void onPermissionResult() {
        LifecycleListener listener = pendingListener;
        Activity activity = pendingActivity;
        String permission = pendingPermission;
        pendingListener = null;
        pendingActivity = null;
        pendingPermission = null;
        if (listener != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            pendingAction = null;
            listener.onHide();
        }
    }
}
