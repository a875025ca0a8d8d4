/*
 * Stores where the manager's lookupAccount call paused, at one of its two suspension points, so a
 * resume can re-enter the call with this frame and continue from that point.
 */
package link.account.ops;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {493, 508}, m = "lookupAccount-RgG5Fkc")
public final class LookupAccountContinuation extends ContinuationImpl {
   // The resume outcome that lookupAccount reads after it continues.
   public Object result;
   // Selects which of the two suspension points to continue from.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public LookupAccountContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // The call's result, including the suspension marker, is returned as is with no Result
      // wrapping.
      return this.manager.lookupAccount(null, null, this);
   }
}
