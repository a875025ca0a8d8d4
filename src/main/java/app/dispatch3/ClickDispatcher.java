/*
 * Routes clicks from several screens through one listener class: the constructor stores an integer
 * code and a target object, and onClick casts the target to the type that code expects and calls
 * into it. The code and the target must match, because a mismatched pair is only found when the
 * click happens, as a ClassCastException. Codes 0 to 8 have their own cases, and any other code
 * treats the target as a VoiceActivity.
 */
package app.dispatch3;

import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.MessageListActivity;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;

import app.guide.GuideOverlay2;

import java.util.Iterator;

/** Click listener that performs one of several actions, chosen by {@code type}, on {@code target}. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Code 2 ignores the click, and the default branch takes every code above 8 as well as
        // negative codes.
        switch (type) {
            case 0:
                {
                    ScreenTranslateOverlayService service = (ScreenTranslateOverlayService) this.target;
                    service.collapseMenu();
                    service.openSettings();
                    return;
                }
            case 1:
                ((GuideOverlay2) this.target).next();
                return;
            case 2:
                return;
            case 3:
                ((CompletePrivacyActivity) this.target).finish();
                return;
            case 4:
                {
                    TranscriptionHistoryDetailActivity activity = (TranscriptionHistoryDetailActivity) this.target;
                    activity.scheduleHideControls();
                    // Skip forward five seconds, clamped to the duration.
                    int position = MediaPlayerHelper.currentPosition(activity.mediaPlayer) + 5000;
                    int duration = activity.duration;
                    // Example: at position 118000 ms with a duration of 120000, the sum 123000 is
                    // past the end and becomes 120000. Only an upper bound is applied here.
                    if (position > duration) {
                        position = duration;
                    }
                    MediaPlayerHelper.seekTo(activity.mediaPlayer, position);
                    // The seek bars and the time label are both set from the same clamped
                    // position, so they show the spot the player was asked to seek to.
                    activity.syncSeekBars(position);
                    activity.setTimeText(RTVTUtils.formatTime(position));
                    return;
                }
            case 5:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 6:
                ((MessageListActivity) this.target).finish();
                return;
            case 7:
                {
                    SettingsActivity activity = (SettingsActivity) this.target;
                    // Opens the privacy screen with type 1; what that value selects is decided
                    // inside launchWithType.
                    CompletePrivacyActivity.launchWithType(activity, 1);
                    return;
                }
            case 8:
                {
                    TextTranslateActivity activity = (TextTranslateActivity) this.target;
                    activity.hideKeyboard();
                    activity.finish();
                    return;
                }
            default:
                ((VoiceActivity) this.target).onBackRequested();
                return;
        }
    }
}
