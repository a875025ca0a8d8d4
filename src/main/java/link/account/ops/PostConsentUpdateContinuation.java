/*
 * Keeps the state of the manager's postConsentUpdate call across its one suspension, so the call
 * can be re-entered with this frame and finish once its awaited work returns.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {389}, m = "postConsentUpdate-gIAlu-s")
public final class PostConsentUpdateContinuation extends ContinuationImpl {
   // Holds the resumed outcome for postConsentUpdate.
   public Object result;
   // The label of the paused step, with the high bit set on resume.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public PostConsentUpdateContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // The resumed call takes its progress from this frame's label and saved fields.
      r = this.manager.postConsentUpdate(false, this);
      // The marker returns unchanged; a completed value is boxed in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
