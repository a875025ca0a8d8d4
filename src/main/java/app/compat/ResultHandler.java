package app.compat;

import model.Response;

/**
 * Receives the reply to one request: onResult for a good one, onFailure with the error code
 * otherwise. A set callback gets the reply instead.
 */
public abstract class ResultHandler {
    /** Id of the request this handler waits for. */
    public int id;
    public ResultCallback callback;

    public abstract void onResult(Response result);

    public abstract void onFailure(Response result, int errorCode);
}
