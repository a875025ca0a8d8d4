/*
 * Holds the paused state of the manager's signUpIfValidSessionState call across its two suspension
 * points. It keeps the manager, a Session and six strings in its L$ fields so that, on resume, the
 * call has back all the inputs it needs for its remaining steps.
 */
package link.account.ops;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import link.session.Session;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager", f = "DefaultLinkAccountManager.kt", l = {155, 179}, m = "signUpIfValidSessionState-bMdYcbs")
public final class SignUpIfValidSessionStateContinuation extends ContinuationImpl {
   // The manager used for the work after the suspension.
   public DefaultLinkAccountManager L$0;
   // The Session saved across the suspension.
   public Session L$1;
   // L$2 to L$7 keep six string locals alive while the call is parked.
   public String L$2;
   public String L$3;
   public String L$4;
   public String L$5;
   public String L$6;
   public String L$7;
   public Object result;
   // Selects which of the two points to continue from, with the high bit marking a resume.
   public int stateBits;
   public final DefaultLinkAccountManager manager;

   public SignUpIfValidSessionStateContinuation(DefaultLinkAccountManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object r) {
      this.result = r;
      // marks this call as a resumption of the suspended frame
      this.stateBits |= Integer.MIN_VALUE;
      // Re-entering with this frame lets the call restore the manager, Session and strings.
      r = this.manager.signUpIfValidSessionState(null, null, null, null, null, null, this);
      // The marker means the call is waiting again; a final value is boxed in Result.
      return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : new Result(r);
   }
}
