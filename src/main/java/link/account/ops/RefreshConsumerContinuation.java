/*
 * Saves the manager's refreshConsumer call between its two suspension points, keeping one local in
 * L$0, so that a resume re-enters the call with this frame and continues past the point where it
 * paused.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {608, 615}, m = "refreshConsumer-IoAF18A")
public final class RefreshConsumerContinuation extends ContinuationImpl {
   // A local of unknown type kept across a suspension.
   public Object L$0;
   // The outcome delivered when the wait ends.
   public Object result;
   // Tells refreshConsumer which of its two points to continue from.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public RefreshConsumerContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      r = this.manager.refreshConsumer(this);
      // When the call parks again the marker is returned; otherwise the final value goes back
      // wrapped in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
