/*
 * Keeps each outcome in the public result field under this object's lock and calls notifyAll, so
 * threads waiting on this handler's monitor wake and can read it.
 */
package app.compat;

import model.Response;

import java.util.HashMap;

/** Stores the delivered result and wakes up threads waiting on this handler. */
public final class BlockingResultHandler extends ResultHandler {
    public Response result = null;

    @Override
    public final void onResult(Response result) {
        synchronized (this) {
            this.result = result;
            notifyAll();
        }
    }

    @Override
    public final void onFailure(Response result, int errorCode) {
        // A failure without a response becomes a new failed Response with this handler's id and
        // the error code under "code".
        if (result == null) {
            int id = this.id;
            Response errorResult = new Response();
            errorResult.id = id;
            errorResult.failed = true;
            HashMap map = new HashMap<>();
            errorResult.data = map;
            map.put("code", errorCode);
            result = errorResult;
        }
        synchronized (this) {
            this.result = result;
            notifyAll();
        }
    }
}
