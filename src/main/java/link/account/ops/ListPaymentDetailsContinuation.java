/*
 * Saves and resumes the manager's listPaymentDetails call across its suspension point, and keeps
 * the manager in L$0 while the call is parked.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {398}, m = "listPaymentDetails-gIAlu-s")
public final class ListPaymentDetailsContinuation extends ContinuationImpl {
   // A manager reference held across the suspension so the resumed call can keep using it.
   public DefaultLinkAccountManager L$0;
   // The outcome delivered on resume, either a value or a failure.
   public Object result;
   // Records which step to resume at; its high bit marks a re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public ListPaymentDetailsContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      r = this.manager.listPaymentDetails(null, this);
      // A finished value is boxed in Result; the suspension marker is returned as is so the caller
      // waits again.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
