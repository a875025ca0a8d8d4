/*
 * Runnable that carries a kind code and two untyped payloads, and picks its behaviour in run by
 * that code. Kinds 0, 1 and 2 return at once. Any other kind reads first as a
 * ForgotPasswordCallback and second as the message text, then shows that text as a toast on the
 * callback's activity.
 */
package app.coroutines;



import kotlin.jvm.internal.Intrinsics;


import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ForgotPasswordCallback;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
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

            // Any kind outside 0 to 2 lands here, and the payloads are cast without checks, so
            // other payload types throw ClassCastException.
            default:
                BaseActivity baseActivity = ((ForgotPasswordCallback) this.first).activity;
                baseActivity.runOnUiSafe();
                baseActivity.rtvtUtils.showToast(baseActivity, (String) this.second, true);
                return;
        }
    }
}
