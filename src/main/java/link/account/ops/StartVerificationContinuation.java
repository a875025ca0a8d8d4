/*
 * Carries the manager's startVerification call across its two suspension points, keeping the
 * manager in L$0, so that after each wait the call is re-entered with this frame and continues.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {354, 361}, m = "startVerification-gIAlu-s")
public final class StartVerificationContinuation extends ContinuationImpl {
   // The manager saved for use after the suspension.
   public DefaultLinkAccountManager L$0;
   // The value or failure delivered when the frame resumes.
   public Object result;
   // Records which of the two suspension points the call paused at.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public StartVerificationContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // The resumed call takes its progress from this frame's label.
      r = this.manager.startVerification(false, this);
      // A completed value is boxed in Result; the suspension marker is passed through unwrapped.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
