/*
 * Parks the manager's lookupByLinkAuthIntent call at either of its two suspension points, keeping
 * the manager in L$0 and a string in L$1, so that a resume re-enters the call with these saved
 * values.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {562, 575}, m = "lookupByLinkAuthIntent-0E7RQCE")
public final class LookupByLinkAuthIntentContinuation extends ContinuationImpl {
   // The manager carried across the suspension.
   public DefaultLinkAccountManager L$0;
   // A string local saved before suspending and read back after.
   public String L$1;
   // The value or failure passed in when the frame is resumed.
   public Object result;
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public LookupByLinkAuthIntentContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      r = this.manager.lookupByLinkAuthIntent(null, null, this);
      // The suspension marker tells the caller to wait again; a result is returned wrapped in
      // Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
