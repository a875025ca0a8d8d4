/*
 * Keeps the state of the manager's logOut call while it waits at its suspension point, saving the
 * manager in L$0 so the work can continue on that same manager after resuming.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {124}, m = "logOut-IoAF18A")
public final class LogOutContinuation extends ContinuationImpl {
   // The manager saved before suspending and read back on resume.
   public DefaultLinkAccountManager L$0;
   // The value or failure passed in when the wait ends.
   public Object result;
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public LogOutContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // logOut sees this frame, reads the stored label and continues after the point where it
      // paused.
      r = this.manager.logOut(this);
      // The suspension marker is returned unwrapped; a completed value is boxed in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
