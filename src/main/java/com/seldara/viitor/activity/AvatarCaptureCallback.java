/*
 * When shown, creates a cache-directory JPEG file named with the current time in milliseconds, so
 * each capture gets a fresh file. It exposes that file through the app's FileProvider authority,
 * stores the URI as the activity's pendingUri and launches the camera to write into it; onHide
 * does nothing.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.seldara.viitor.frame.LifecycleListener;

import java.io.File;

public final class AvatarCaptureCallback implements LifecycleListener {
    public final UserinfoActivity activity;

    public AvatarCaptureCallback(UserinfoActivity userinfoActivity) {
        this.activity = userinfoActivity;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onShow() {
        UserinfoActivity userinfoActivity = this.activity;
        try {
            Uri shareUri = FileProvider.getUriForFile(userinfoActivity.currentActivity, "com.seldara.viitor.fileprovider", new File(userinfoActivity.getCacheDir(), "avatar_capture_" + System.currentTimeMillis() + ".jpg"));
            userinfoActivity.pendingUri = shareUri;
            userinfoActivity.cameraLauncher.launch(shareUri, null);
        } catch (Exception e) {
            e.getMessage();
            // Any exception while building the URI or launching the camera ends in a toast instead
            // of a crash, and pendingUri keeps its previous value if getUriForFile failed.
            userinfoActivity.rtvtUtils.showToast(userinfoActivity.activity, userinfoActivity.getString(R.string.no_app_to_open), true);
        }
    }
}
