package com.seldara.viitor.frame;

/**
 * Outcome of starting a floating-subtitle session: onSuccess once recording runs, onError with the
 * server's code and message when the stream or the recorder cannot start.
 */
public interface StartCallback {
    void onError(int code, String message);

    void onSuccess();
}
