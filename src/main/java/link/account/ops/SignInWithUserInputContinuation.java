/*
 * Saves the manager's signInWithUserInput call across its two suspension points, so that a resume
 * re-enters the call with this frame and continues from whichever point it stopped at.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {101, 109}, m = "signInWithUserInput-gIAlu-s")
public final class SignInWithUserInputContinuation extends ContinuationImpl {
   // The value or failure passed in on resume.
   public Object result;
   // Chooses which of the two suspension points to resume from; the high bit marks the re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public SignInWithUserInputContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // The frame carries the progress the resumed call needs.
      r = this.manager.signInWithUserInput(null, this);
      // The marker passes through unchanged; a completed value is boxed in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
