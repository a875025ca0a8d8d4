package app.callbacks;

import color.ColorCallback;
import color.ColorParameters;
import color.ColorSpace2;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.BannerOverlay;
import player.FlagRequest;
import util.Invocable;

/**
 * 封装带额外标记的回调
 */
public final class FlagSetter implements Invocable.InvocableAction, BannerOverlay.DismissListener, ColorCallback {
    public final Object target;
    public final int kind;

    /**
     * Sets kind 0 with the FlagRequest as target, which is the shape invoke expects.
     */
    public FlagSetter(ActionTarget.ActionArg converter, FlagRequest request) { this.kind = 0; this.target = request; }

    public FlagSetter(int kind, Object target) { this.kind = kind; this.target = target; }

@Override
public final void onDismiss() {
    // kind 1 targets FloatingSubActivity; every other kind, including 0, targets
    // LiveVoiceTranscriptionActivity.
    switch (this.kind) {
        case 1:
            ((FloatingSubActivity) this.target).dealFlag = true;
            return;
        default:
            ((LiveVoiceTranscriptionActivity) this.target).pendingResume = true;
            return;
    }
}

@Override
public final double transform(double x) {
    float[] primaries = ColorSpace2.PRIMARIES;
    // Needs target to be ColorParameters; an instance built for onDismiss or invoke would throw
    // ClassCastException here.
    return ColorSpace2.evaluate((ColorParameters) this.target, x);
}

@Override
public final void invoke(Object actionTarget) {
    ((ActionTarget) actionTarget).onFlagRequest((FlagRequest) this.target);
    int code = ((FlagRequest) this.target).code;
}
}
