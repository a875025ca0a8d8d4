/*
 * SuccessRunnable that reports itself unavailable and does nothing when run. awaitSuccess returns
 * false directly instead of suspending.
 */
package app.di;

import kotlin.Result;

import kotlin.coroutines.Continuation;

public final class NoOpHandler implements SuccessRunnable {

    @Override
    public boolean isAvailable() {

        return false;
    }

    @Override
    public void run() {

    }

    @Override
    public Object awaitSuccess(Continuation<? super Result<Boolean>> continuation) {

        return Boolean.valueOf(false);
    }
}
