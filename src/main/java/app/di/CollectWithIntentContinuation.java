/*
 * Coroutine continuation for DefaultTapToAddCollectionHandler.collectWithIntent. The fields hold
 * the handler, the Event and the step label across suspensions. invokeSuspend stores the incoming
 * result and sets the top bit of label. It then calls collectWithIntent again, with a null Event
 * and this object as the continuation.
 */
package app.di;

import event.Event;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.stripe.android.common.taptoadd.DefaultTapToAddCollectionHandler",
        f = "TapToAddCollectionHandler.kt",
        l = {113, 114, 115},
        m = "collectWithIntent"
)
public final class CollectWithIntentContinuation extends ContinuationImpl {
    public Object result;
    public DefaultTapToAddCollectionHandler handler;
    public Event intent;
    public int label;
    public final DefaultTapToAddCollectionHandler outer;
    public CollectWithIntentContinuation(DefaultTapToAddCollectionHandler outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    public Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= 0x80000000;
        return this.outer.collectWithIntent((Event) null, this);
    }
}
