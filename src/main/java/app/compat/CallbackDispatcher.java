/*
 * Reports a bare result code to a ResultHandler, with no Response. A set ResultCallback receives
 * null and the code; otherwise code 0 goes to onResult(null) and any other code to onFailure(null,
 * code).
 */
package app.compat;

import model.NamedEvent;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Delivers a result code without a response object to a {@link ResultHandler}.
 */
public final class CallbackDispatcher implements Runnable {
    public final int code;
    public final ResultHandler handler;

    public CallbackDispatcher(int code, ResultHandler handler) {
        super();
        this.code = code;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int code = this.code;
        if (code == 20008) {
            new NamedEvent("tempAnswer");
            new TreeMap<>();
            String exceptionMessage = SuccessRunnable.exceptionMessage;
            HashMap map = new HashMap<>();
            map.put("code", code);
            map.put("ex", exceptionMessage);
        }
        ResultHandler handler = this.handler;
        System.currentTimeMillis();
        ResultCallback resultCallback = handler.callback;
        // The callback takes precedence: returning here means onResult and onFailure are not
        // called.
        if (resultCallback != null) {
            resultCallback.onResult(null, code);
            return;
        }
        if (code == 0) {
            handler.onResult(null);
        } else {
            // BlockingResultHandler, for one, turns this null into a failed Response carrying the
            // code.
            handler.onFailure(null, code);
        }
    }
}
