/*
 * Keeps the manager's signUp call paused at either of its two suspension points, saving the
 * manager in L$0, so the resumed steps continue with the same manager.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {463, 471}, m = "signUp-bMdYcbs")
public final class SignUpContinuation extends ContinuationImpl {
   // The manager saved before suspending and read back after resuming.
   public DefaultLinkAccountManager L$0;
   // The outcome the resumed signUp reads.
   public Object result;
   // The step label; the high bit is set on re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public SignUpContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // signUp reads this frame's label to skip the steps that have already run.
      r = this.manager.signUp(null, null, null, null, null, null, this);
      // A finished value is wrapped in Result; the marker goes back as is.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
