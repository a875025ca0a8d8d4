/*
 * Keeps the paused state of linkAuth's lookup call, so that the call can be entered again once the
 * awaited work finishes and carry on from the step where it stopped.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAuth", f = "DefaultLinkAuth.kt", l = {54, 64}, m = "lookup-eH_QyT8")
public final class LinkAuthLookupContinuation extends ContinuationImpl {
   // The value or failure this frame was last resumed with, which lookup reads when it continues.
   public Object result;
   // The suspension label of the paused step, together with the resume flag set below.
   public int stateBits;
   public final DefaultLinkAuth linkAuth;

   public LinkAuthLookupContinuation(DefaultLinkAuth linkAuth, ContinuationImpl completion) {
      super(completion);
      this.linkAuth = linkAuth;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // Passing this frame back lets lookup find its saved label and continue from there.
      r = this.linkAuth.lookup(null, null, null, null, null, null, this);
      // The suspension marker passes through unchanged so the caller sees the call parked again;
      // any finished value is wrapped in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
