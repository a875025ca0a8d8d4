/*
 * Click handler that closes a dialog, logs the request, and opens the system overlay permission
 * settings for this app through the activity's result launcher.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.seldara.viitor.frame.ApiConfig;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final ScreenTranslateActivity activity;
    public final Dialog dialog;

    public OverlayPermissionClickListener(ScreenTranslateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.logWithTag("request_overView_permission", ApiConfig.SCREEN_TRANSLATE);
        // The package: URI scopes the settings screen to this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // With a null launcher the dialog is still dismissed and the event logged, but no settings
        // screen opens.
        if (activity.overlayPermissionLauncher != null) {
            activity.overlayPermissionLauncher.launch(intent, null);
        }
    }
}
