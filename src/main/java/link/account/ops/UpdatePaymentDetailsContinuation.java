/*
 * Keeps the manager's updatePaymentDetails call paused at its suspension point, saving the manager
 * in L$0 and a string in L$1, so the resumed call can finish its work with those values.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {431}, m = "updatePaymentDetails-0E7RQCE")
public final class UpdatePaymentDetailsContinuation extends ContinuationImpl {
   // The manager saved before suspending.
   public DefaultLinkAccountManager L$0;
   // A string local kept alive until the call resumes.
   public String L$1;
   // The outcome handed over on resume.
   public Object result;
   // The step label, with its high bit set on each re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public UpdatePaymentDetailsContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      r = this.manager.updatePaymentDetails(null, null, this);
      // When the call parks again the marker is returned; a finished value goes back wrapped in
      // Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
