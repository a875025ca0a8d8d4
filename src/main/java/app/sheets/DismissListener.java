package app.sheets;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dismiss listener of the summary type sheet: closing it without a choice cancels. The flag is
 * shared with the sheet's button, so only one of the two answers the callback.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final AtomicBoolean answered;
    public final AuthFlow.AuthCallback callback;

    public DismissListener(AtomicBoolean answered, AuthFlow.AuthCallback callback) {
        this.answered = answered;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (answered.compareAndSet(false, true)) {
            callback.onCancel();
        }
    }
}
