package notifier;

import com.seldara.viitor.activity.BaseActivity;

/**
 * The screen that registered itself with RTVTUtils as the one running a voice session.
 */
public final class ActivityNotifier {
    public final BaseActivity activity;

    public ActivityNotifier(BaseActivity activity) {
        this.activity = activity;
    }
}
