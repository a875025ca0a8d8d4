/*
 * ResultHandler whose success and failure callbacks discard their arguments and do nothing.
 */
package app.compat;

import model.Response;

/** Handler that ignores all results. */
public final class NoOpResultHandler extends ResultHandler {
    @Override
    public final void onResult(Response result) {
    }

    @Override
    public final void onFailure(Response result, int error) {
    }
}
