/*
 * Back-press handler shared by two screens and selected by type: type 0 serves the home screen,
 * any other type the live transcription screen. On each path a visible guide overlay consumes back
 * first by advancing to its next step. The home screen then closes an open start drawer, and
 * otherwise needs a second press within two seconds to exit, showing a toast on the first. The
 * transcription screen checks its edit guide, first guide and highlight overlay in that order
 * before delegating to its own back handling.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.binding.HomeNewBinding;
import app.guide.GuideOverlay;
import app.guide.GuideOverlay2;
import app.guide.HighlightOverlay;
import app.guide.OverlayHolder;

public final class HomeOrTranscriptionBackCallback extends OnBackPressedCallback {

    public final int type;
    public final BaseActivity activity;

    public HomeOrTranscriptionBackCallback(BaseActivity baseActivity, int type) {
        // Enabled from the start, so it intercepts back presses until the home path disables it to
        // exit.
        super(true);
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity;
        int type = this.type;
        BaseActivity baseActivity = this.activity;
        switch (type) {
            case 0:
                HomeNewActivity homeNewActivity = (HomeNewActivity) baseActivity;
                GuideOverlay2 guideOverlay2 = homeNewActivity.guideOverlay;
                // Any press while the guide is showing is consumed here, so a visible guide blocks
                // both drawer closing and exiting.
                if (guideOverlay2 != null && guideOverlay2.isShowing()) {
                    GuideOverlay2 shownGuide = homeNewActivity.guideOverlay;
                    if (shownGuide.isShowing()) {
                        shownGuide.next();
                        return;
                    }
                    return;
                }
                DrawerLayout drawerLayout = ((HomeNewBinding) homeNewActivity.binding).drawerLayout;
                // 8388611 equals Gravity.START.
                // When this check holds, back acts on the drawer and goes no further.
                if (drawerLayout.isDrawerOpen(8388611)) {
                    DrawerLayout homeDrawerLayout = ((HomeNewBinding) homeNewActivity.binding).drawerLayout;
                    homeDrawerLayout.closeDrawer(8388611);
                    return;
                }
                // A second back press within two seconds leaves the screen
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a press at 10,000 ms after one at 8,500 ms gives 10,500 > 10,000, so
                // the screen exits; a press at 10,600 ms fails the check, shows the toast again
                // and restarts the window.
                if (homeNewActivity.lastBackPressTime + 2000 > currentTimeMillis) {
                    Toast toast = homeNewActivity.exitToast;
                    if (toast != null) {
                        toast.cancel();
                        homeNewActivity.exitToast = null;
                    }
                    // Disabling before re-dispatching is needed: while still enabled, the
                    // dispatcher would route the press back to this callback instead of the
                    // default handling.
                    setEnabled(false);
                    homeNewActivity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
                // Any earlier toast is cancelled so only one exit hint is on screen.
                Toast previousToast = homeNewActivity.exitToast;
                if (previousToast != null) {
                    previousToast.cancel();
                    homeNewActivity.exitToast = null;
                }
                Toast makeText = Toast.makeText(homeNewActivity.currentActivity, homeNewActivity.getString(R.string.press_back_again_to_exit), 0);
                homeNewActivity.exitToast = makeText;
                makeText.show();
                // The stored time starts the two-second window for the next press.
                homeNewActivity.lastBackPressTime = currentTimeMillis;
                return;
            default:
                liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) baseActivity;
                // Order matters: the edit guide wins over the first guide, which wins over the
                // highlight overlay; the activity's own back handling runs only when none of them
                // is showing.
                GuideOverlay guideOverlay = liveVoiceTranscriptionActivity.editGuideDialog;
                if (guideOverlay != null && guideOverlay.isShowing()) {
                    GuideOverlay shownSecondGuide = liveVoiceTranscriptionActivity.editGuideDialog;
                    if (shownSecondGuide.isShowing()) {
                        shownSecondGuide.next();
                        return;
                    }
                    return;
                }
                GuideOverlay firstGuide = liveVoiceTranscriptionActivity.guideDialog;
                if (firstGuide != null && firstGuide.isShowing()) {
                    GuideOverlay shownFirstGuide = liveVoiceTranscriptionActivity.guideDialog;
                    if (shownFirstGuide.isShowing()) {
                        shownFirstGuide.next();
                        return;
                    }
                    return;
                }
                OverlayHolder overlayHolder = liveVoiceTranscriptionActivity.transcriptionState;
                HighlightOverlay highlightOverlay = overlayHolder.overlay;
                if (highlightOverlay != null && highlightOverlay.isShowing()) {
                    HighlightOverlay shownHighlight = overlayHolder.overlay;
                    if (shownHighlight.isShowing()) {
                        shownHighlight.next();
                        return;
                    }
                    return;
                }
                liveVoiceTranscriptionActivity.handleBackPress();
                return;
        }
    }
}
