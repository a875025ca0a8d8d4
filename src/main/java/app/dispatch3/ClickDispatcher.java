package app.dispatch3;

import android.view.View;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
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
    /**
     * Selects the action; values above 8 all take the default back-click branch.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ScreenTranslateOverlayService service = (ScreenTranslateOverlayService) this.target;
                    service.collapse();
                    // Collapses the overlay before opening settings.
                    service.openSettings();
                    return;
                }
            case 1:
                ((GuideOverlay2) this.target).showNext();
                return;
            case 2:
                {
                    com.google.android.material.datepicker.t_2 picker = (com.google.android.material.datepicker.t_2) this.target;
                    // Every registered listener receives the clicked view before dismiss is
                    // called.
                    Iterator iterator = picker.b.iterator();
                    while (iterator.hasNext()) {
                        ((View.OnClickListener) iterator.next()).onClick(view);
                    }
                    picker.dismiss();
                    return;
                }
            case 3:
                ((CompletePrivacyActivity) this.target).finish();
                return;
            case 4:
                {
                    HistoryDetailActivity activity = (HistoryDetailActivity) this.target;
                    activity.resetControls();
                    // Skip forward five seconds, clamped to the duration.
                    int position = MediaPlayerHelper.getPosition(activity.mediaPlayer) + 5000;
                    // Example: at 118000 ms, +5000 gives 123000; with a 120000 ms duration the
                    // seek goes to 120000.
                    int duration = activity.duration;
                    if (position > duration) {
                        position = duration;
                    }
                    // The seek bar and time text are set from the clamped position, so they match
                    // the player.
                    MediaPlayerHelper.seekTo(activity.mediaPlayer, position);
                    activity.setProgress(position);
                    activity.setTimeText(RTVTUtils.formatTime(position));
                    return;
                }
            case 5:
                ((com.google.android.material.bottomsheet.b_2) this.target).dismiss();
                return;
            case 6:
                ((MessageListActivity) this.target).finish();
                return;
            case 7:
                {
                    SettingsActivity activity = (SettingsActivity) this.target;
                    CompletePrivacyActivity.start(activity, 1);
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
                ((VoiceActivity) this.target).onBackClicked();
                return;
        }
    }
}
