/*
 * When run, calls the stored callback's onComplete with the stored flag; both are fixed at
 * construction, so the Runnable can be handed to any executor as is.
 */
package app.compat;

/** Passes a boolean outcome to a {@link SuccessRunnable}. */
public final class BooleanCallbackRunnable implements Runnable {
    public final SuccessRunnable callback;
    public final boolean success;

    public BooleanCallbackRunnable(SuccessRunnable callback, boolean success) {
        super();
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        SuccessRunnable successRunnable = this.callback;
        if (this.success) {
            successRunnable.onComplete(true);
        } else {
            successRunnable.onComplete(false);
        }
    }
}
