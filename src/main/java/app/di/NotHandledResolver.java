/*
 * Resolver that ignores the event and returns at once a Failure carrying an IllegalStateException.
 * Every resolve call therefore reports failure.
 */
package app.di;

import event.Event;

import kotlin.coroutines.Continuation;

public final class NotHandledResolver implements Resolver {

    @Override
    public Object resolve(Event event, Continuation<? super Resolver.Result> continuation) {

        Resolver.Result result =new Resolver.Result.Failure( new IllegalStateException("Not handled!"), null );//一般问题“not handled 异常处理器”
        return result;
    }
}
