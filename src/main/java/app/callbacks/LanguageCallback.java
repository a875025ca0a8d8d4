package app.callbacks;

import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.LanguageUtils;

/**
 * Kind 2: the floating-subtitle screen's language picker closed; a changed pair is saved and, while
 * recording, the session restarts with it.
 */
public final class LanguageCallback implements LanguageUtils.ResultCallback {
    public final int kind;
    public final FloatingSubActivity activity;

    public LanguageCallback(int kind, FloatingSubActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean changed, boolean invalid) {
        if (changed || invalid) {
            activity.onLanguageChanged();
        }
    }
}
