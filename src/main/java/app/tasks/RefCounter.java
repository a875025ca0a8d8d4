package app.tasks;

/**
 * Counts jobs still running; DispatchRunnable2 kind 1 counts one down and calls the listener
 * when none is left.
 */
public final class RefCounter {
    public interface Listener {
        void onComplete();
    }

    public int count;
    public Listener listener;
}
