/*
 * Carries the manager's listShippingAddresses call across a suspension, so that when its awaited
 * work completes the call is re-entered with this frame and picks up its stored step.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {411}, m = "listShippingAddresses-IoAF18A")
public final class ListShippingAddressesContinuation extends ContinuationImpl {
   // Holds the resumed outcome for listShippingAddresses to read.
   public Object result;
   // The resume label, with the high bit set on each re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public ListShippingAddressesContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      r = this.manager.listShippingAddresses(this);
      // The marker means the call is parked once more; anything else is a final value and is
      // wrapped in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
