package app.wiring;

import com.seldara.viitor.activity.FloatingSubActivity;

/**
 * The floating-subtitle screen a recorder service session belongs to, so the service's callbacks
 * can reach it when a stream cannot be recovered.
 */
public final class FloatingActivityHolder {
    public final FloatingSubActivity activity;

    public FloatingActivityHolder(FloatingSubActivity activity) {
        this.activity = activity;
    }
}
