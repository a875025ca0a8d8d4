/*
 * Holds lookupByEmail's paused state across its two suspension points, saving a boolean in D$0 and
 * the manager in L$0, so that when the call is re-entered with this frame it continues with those
 * values.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {537, 550}, m = "lookupByEmail-yxL6bBk")
public final class LookupByEmailContinuation extends ContinuationImpl {
   // A boolean local kept across a suspension.
   public boolean D$0;
   // The manager kept so the resumed steps run against it.
   public DefaultLinkAccountManager L$0;
   public Object result;
   // The step label; the high bit marks that the call is resuming.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public LookupByEmailContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // Re-enters lookupByEmail with this frame so it can restore D$0 and L$0.
      r = this.manager.lookupByEmail(null, null, false, null, this);
      // A finished value is boxed in Result; the marker passes through.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
