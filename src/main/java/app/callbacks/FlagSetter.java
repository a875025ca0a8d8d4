/*
 * Sets one boolean on its target when a banner overlay is dismissed. The kind picks the target's
 * type, so each kind must be paired with a matching target.
 */
package app.callbacks;

import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.BannerOverlay;

/**
 * 封装带额外标记的回调
 */
public final class FlagSetter implements BannerOverlay.DismissListener {
    public final Object target;
    public final int kind;

    public FlagSetter(int kind, Object target) { this.kind = kind; this.target = target; }

@Override
public final void onDismiss() {
    // Kind 1 sets dealFlag on a FloatingSubActivity. Every other kind sets pendingResume on a
    // LiveVoiceTranscriptionActivity, and a mismatched target throws ClassCastException.
    switch (this.kind) {
        case 1:
            ((FloatingSubActivity) this.target).dealFlag = true;
            return;
        default:
            ((LiveVoiceTranscriptionActivity) this.target).pendingResume = true;
            return;
    }
}
}
