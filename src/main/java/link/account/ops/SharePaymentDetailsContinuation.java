/*
 * Keeps the state of the manager's sharePaymentDetails call while it waits at its suspension
 * point, so that on resume the call can continue from this frame and deliver its outcome.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {278}, m = "sharePaymentDetails-bMdYcbs")
public final class SharePaymentDetailsContinuation extends ContinuationImpl {
   // The resume outcome that sharePaymentDetails reads.
   public Object result;
   // The label of the paused step, flagged by the high bit on re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public SharePaymentDetailsContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // Re-entering with this frame continues the call where it paused.
      r = this.manager.sharePaymentDetails(null, null, null, null, null, null, this);
      // The caller gets the marker back if the call parks again, and otherwise the result wrapped
      // in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
