/*
 * Holds the manager's shareCardPaymentDetails call at its one suspension point, so the call can be
 * re-entered with this frame and return its finished value once the awaited work completes.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {239}, m = "shareCardPaymentDetails-gIAlu-s")
public final class ShareCardPaymentDetailsContinuation extends ContinuationImpl {
   // The value or failure handed over when the frame resumes.
   public Object result;
   // Holds the paused step, and its high bit is set on each re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public ShareCardPaymentDetailsContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // Passing the frame lets the call restore its progress instead of starting over.
      r = this.manager.shareCardPaymentDetails(null, this);
      // The suspension marker passes through; a finished value is boxed in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
