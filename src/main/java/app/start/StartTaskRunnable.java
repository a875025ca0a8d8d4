package app.start;

import app.dispatch3.SwitchActionRunnable;

import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.frame.ApiConfig;

import java.util.Map;

/**
 * Kind 6: a checked floating-subtitle start. Its parameters are logged, then the overlay permission
 * is checked (SwitchActionRunnable 6) before the session goes on.
 */
public final class StartTaskRunnable implements Runnable {
    public final FloatingSubActivity activity;
    public final int kind;
    public final Map<String, Object> params;

    public StartTaskRunnable(FloatingSubActivity activity, int kind, Map<String, Object> params) {
        this.activity = activity;
        this.kind = kind;
        this.params = params;
    }

    @Override
    public final void run() {
        activity.sendLogWithMap("start_float_sub", ApiConfig.FLOAT_SUB, params);
        new SwitchActionRunnable(kind, activity).run();
    }
}
