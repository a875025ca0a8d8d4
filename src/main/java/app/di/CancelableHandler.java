/*
 * Callback that ignores its argument. It passes the held Cancelable to
 * DefaultTapToAddCollectionHandler.cancel and returns whatever that call returns.
 */
package app.di;

import com.stripe.stripeterminal.external.callable.Cancelable;

import functions.Consumer2;

/**
 * 调用时取消持有的 Cancelable
 */
public final class CancelableHandler implements Consumer2 {

    public final Cancelable cancelable;

    public CancelableHandler(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public final Object invoke(Object obj2) {
        return DefaultTapToAddCollectionHandler.cancel(this.cancelable);
    }
}
