package app.dispatch3;

/**
 * Runs on the overlay service's handler after the screen projection ended; kind 1 comes from
 * ProjectionStopCallback.
 */
public final class ProjectionStopTask implements Runnable {
    public final int kind;
    public final Object target;

    public ProjectionStopTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            // Stopped from outside (system dialog or another app): the overlay cannot capture
            // any more, so it shuts down.
            ((ProjectionStopCallback) target).service.shutdown();
        }
    }
}
