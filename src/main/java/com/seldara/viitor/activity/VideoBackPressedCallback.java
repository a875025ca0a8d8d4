/*
 * Handles back presses on the video screen and is registered enabled: while the guide overlay is
 * shown, back hides it and reveals the main layout; otherwise back finishes the activity. So with
 * the guide up, the first back closes the guide and a second closes the screen.
 */
package com.seldara.viitor.activity;

import android.view.View;
import androidx.activity.OnBackPressedCallback;

import app.ui.binding.VideoBinding;

public final class VideoBackPressedCallback extends OnBackPressedCallback {
    public final VideoActivity activity;

    public VideoBackPressedCallback(VideoActivity videoActivity) {
        super(true);
        this.activity = videoActivity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        VideoActivity videoActivity = this.activity;
        if (((VideoBinding) videoActivity.binding).guideLayout.isShown()) {
            ((VideoBinding) videoActivity.binding).guideLayout.setVisibility(View.GONE);
            ((VideoBinding) videoActivity.binding).mainLayout.setVisibility(View.VISIBLE);
        } else {
            videoActivity.finish();
        }
    }
}
