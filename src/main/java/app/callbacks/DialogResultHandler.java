package app.callbacks;

import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import java.util.Map;

/**
 * onStatus and track cast target to their own types whatever kind holds, so each instance works
 * for only one of these uses.
 */
public final class DialogResultHandler implements GlossaryPresenter.EventTracker, NetworkStatusIndicator.StatusListener {
    public final Object target;
    public final int kind;

    public DialogResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStatus(String message) {
        ((LiveVoiceTranscriptionActivity) this.target).showDialogMessage(message);
    }

    @Override
    public void track(String eventName, Map params) {
        ((FloatingConfigController) this.target).activity.sendLogWithMap(eventName, ApiConfig.FLOAT_SUB, params);
    }
}
