/*
 * Keeps the manager's setAccount call paused at its single suspension point, with the account
 * saved in L$0, so the resumed call finishes with the same account.
 */
package link.account.ops;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import link.model.LinkAccount;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {312}, m = "setAccount")
public final class SetAccountContinuation extends ContinuationImpl {
   // The account held while the call is suspended.
   public LinkAccount L$0;
   // The value or failure the frame is resumed with.
   public Object result;
   // The resume label; the high bit marks a re-entry.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public SetAccountContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // Whatever setAccount returns is passed on directly, without Result wrapping.
      return this.manager.setAccount(null, null, null, null, this);
   }
}
