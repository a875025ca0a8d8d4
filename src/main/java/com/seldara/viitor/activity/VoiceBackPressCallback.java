/*
 * Gives back presses on the voice screen to the summary overlay while it is showing, advancing it
 * with next. Otherwise the activity removes its floating view.
 */
package com.seldara.viitor.activity;

import androidx.activity.OnBackPressedCallback;

import app.guide.HighlightOverlay;
import app.guide.OverlayHolder;

/** Lets a showing overlay handle back first. */
public final class VoiceBackPressCallback extends OnBackPressedCallback {

    public final VoiceActivity activity;

    public VoiceBackPressCallback(VoiceActivity activity) {
        super(true);
        this.activity = activity;
    }


    @Override
    public final void handleOnBackPressed() {
        VoiceActivity voiceActivity = activity;
        OverlayHolder overlayHolder = voiceActivity.summaryHolder;
        HighlightOverlay highlightOverlay = overlayHolder.overlay;
        // A showing overlay consumes the press even if it stops showing before the second check.
        // removeFloatingView is reached only when there is no overlay or it is hidden.
        if (highlightOverlay != null && highlightOverlay.isShowing()) {
            HighlightOverlay highlightOverlay2 = overlayHolder.overlay;
            if (highlightOverlay2.isShowing()) {
                highlightOverlay2.next();
                return;
            }
            return;
        }
        voiceActivity.removeFloatingView();
    }
}
