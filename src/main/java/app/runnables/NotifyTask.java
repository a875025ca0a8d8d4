/*
 * Runnable whose kind picks the action: kinds 0 to 2 return at once, and any other kind shows a
 * Toast with value as its text on the target's currentActivity.
 */
package app.runnables;

import android.os.Bundle;
import android.widget.Toast;

import com.seldara.viitor.activity.BaseActivity;

public final class NotifyTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public NotifyTask(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                // target must be a BaseActivity and value a String, or the casts throw
                // ClassCastException.
                Toast.makeText(((BaseActivity) this.target).currentActivity, (String) this.value, 0).show();
                return;
        }
    }
}
