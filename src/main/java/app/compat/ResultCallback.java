package app.compat;

import model.Response;

/** Receives a result together with its code. */
@FunctionalInterface
public interface ResultCallback {
    /**
     * When this callback is set, it receives results instead of the handler's own methods, and
     * code 0 means success.
     */
    void onResult(Response result, int code);
}
