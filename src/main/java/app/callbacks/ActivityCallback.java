package app.callbacks;

import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.LifecycleListener;

/**
 * Starts a screen's session once the free plan's usage check let a non-VIP user go on. kind 2:
 * the live transcription screen.
 */
public final class ActivityCallback implements LifecycleListener {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow() {
        switch (kind) {
            case 2:
                ((LiveVoiceTranscriptionActivity) target).startSession();
                return;
            default:
                return;
        }
    }
}
