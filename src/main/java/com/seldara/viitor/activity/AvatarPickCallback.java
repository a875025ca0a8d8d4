package com.seldara.viitor.activity;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the image picked from the gallery for the avatar. Cancelling the picker gives null,
 * and then nothing is uploaded.
 */
public final class AvatarPickCallback implements ActivityResultCallback<Uri> {
    public final UserinfoActivity activity;

    public AvatarPickCallback(UserinfoActivity userinfoActivity) {
        this.activity = userinfoActivity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        if (uri != null) {
            this.activity.uploadAvatar(uri);
        }
    }
}
