/*
 * Coroutine error handler, registered as a context element under the CoroutineErrorHandler key. On
 * API levels 26 and 27 it forwards the exception to the pre-handler returned by a static Thread
 * method. That method is looked up by reflection on the first call in that range, and the result
 * is cached in the volatile field for later calls. Any throwable from invoking the method or the
 * pre-handler is rethrown unchecked.
 */
package app.coroutines;

import app.context.ContextElement;
import app.context.ExecutionContext;

import app.coroutines.core.CoroutineErrorHandler;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends ContextElement implements CoroutineErrorHandler {
    // Holds "this" until the reflective lookup has run, then the found method or null
    private volatile Object preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineErrorHandler.Key.INSTANCE);
    }

    // Passes the exception to the platform's uncaught-exception pre-handler on API 26 and 27
    @Override
    public void handleException(ExecutionContext context, Throwable exception) {
        try {
            Method preHandlerMethod;
            // Other API levels return before touching the cache, so the reflective lookup never
            // runs there.
            if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
                return;
            }
            Object prehandler = this.preHandler;
            // A cached null also takes this branch, so a failed lookup is not retried.
            if (prehandler != this) {
                preHandlerMethod = (Method) prehandler;
            } else {
                try {
                    preHandlerMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Anything not both public and static is treated as absent, so the
                    // invoke(null) below only ever runs on a static method.
                    if (!Modifier.isPublic(preHandlerMethod.getModifiers()) || !Modifier.isStatic(preHandlerMethod.getModifiers())) {
                        preHandlerMethod = null;
                    }
                } catch (Throwable expected) {
                    preHandlerMethod = null;
                }
                // The field is written without locking, so two first calls at the same time may
                // each do the lookup.
                this.preHandler = preHandlerMethod;
            }
            Object handler;
            if (preHandlerMethod != null) {
                handler = preHandlerMethod.invoke(null);
            } else {
                handler = null;
            }
            // A null result or any object that is not an UncaughtExceptionHandler is skipped.
            Thread.UncaughtExceptionHandler preHandler = (handler instanceof Thread.UncaughtExceptionHandler) ? (Thread.UncaughtExceptionHandler) handler : null;
            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
