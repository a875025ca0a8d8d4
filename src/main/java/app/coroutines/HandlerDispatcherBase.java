/*
 * Abstract base for handler-backed task dispatchers that also support delays. Timeouts are passed
 * to the shared DefaultDelay instance, not run on the subclass's handler. toString gives a fixed
 * name when this instance is the loaded main dispatcher or that dispatcher's immediate variant.
 * Otherwise it gives the class name and a hex address.
 */
package app.coroutines;

import app.context.ExecutionContext;

import app.coroutines.core.DefaultDelay;
import app.coroutines.core.DelaySupport;
import app.coroutines.core.DispatcherRegistry;
import app.coroutines.core.Disposable;
import app.coroutines.core.Logger2;
import app.coroutines.core.ResumeTask;
import app.coroutines.core.TaskDispatcher;

import app.coroutines.internal.MainDispatcherLoader;

import app.coroutines.scheduler.DefaultScheduler;

public abstract class HandlerDispatcherBase extends TaskDispatcher implements DelaySupport {
    /**
     * Returns the variant that toString labels as the immediate dispatcher; toString treats an
     * UnsupportedOperationException from this call as having no such variant.
     */
    public abstract HandlerDispatcherBase getImmediate();

    @Override
    public Disposable invokeOnTimeout(long timeMillis, ResumeTask block, ExecutionContext context) {
        return DefaultDelay.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public String toString() {
        HandlerDispatcherBase immediateDispatcher;
        DefaultScheduler defaultScheduler = DispatcherRegistry.DEFAULT;
        HandlerDispatcherBase mainDispatcher = MainDispatcherLoader.DISPATCHER;
        String str = null;
        if (this == mainDispatcher) {
            str = "Dispatchers.Main";
        } else {
            // Only reached when this is not the main dispatcher; if getImmediate is unsupported,
            // the comparison below cannot match and the generic name is used.
            try {
                immediateDispatcher = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException e) {
                immediateDispatcher = null;
            }
            if (this == immediateDispatcher) {
                str = "Dispatchers.Main.immediate";
            }
        }
        if (str != null) {
            return str;
        }
        // Fallback name, for example a subclass named Foo gives "Foo@" followed by the text from
        // Logger2.hexAddress.
        return getClass().getSimpleName() + '@' + Logger2.hexAddress(this);
    }
}
