package notifier;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.VoicePlaybackResetTask;
import com.seldara.viitor.frame.TimeListener;

/**
 * The voice screen's listener for the end of a row's speech (RTVTUtils.timeListener): the
 * microphone frames go to the session again and no row shows as playing.
 */
public final class ActivityNotifier implements TimeListener {
    public final BaseActivity activity;

    public ActivityNotifier(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeUpdate(long time) {
        activity.runOnUiThread(new VoicePlaybackResetTask((VoiceActivity) activity));
    }
}
