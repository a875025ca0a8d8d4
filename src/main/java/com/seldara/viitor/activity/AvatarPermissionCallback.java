/*
 * Receives a Boolean activity result and, when it is true, uploads the image at the pendingUri
 * that AvatarCaptureCallback stored before launching.
 */
package com.seldara.viitor.activity;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class AvatarPermissionCallback implements ActivityResultCallback<Boolean> {
    public final UserinfoActivity activity;

    public AvatarPermissionCallback(UserinfoActivity userinfoActivity) {
        this.activity = userinfoActivity;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        Boolean bool = (Boolean) obj;
        UserinfoActivity userinfoActivity = this.activity;
        userinfoActivity.getClass();
        // A false result or a null pendingUri leaves the avatar unchanged and nothing is uploaded.
        if (bool) {
            Uri uri = userinfoActivity.pendingUri;
            if (uri != null) {
                userinfoActivity.uploadAvatar(uri);
            }
        }
    }
}
