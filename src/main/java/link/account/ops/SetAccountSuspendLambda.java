/*
 * Stores an account in the manager's accountHolder as a SetAccountAction. create binds a copy of
 * the lambda to a new completion, invoke builds that copy and starts it, and invokeSuspend does
 * the update in one pass and finishes without suspending.
 */
package link.account.ops;

import com.stripe.android.link.AccountUpdate.SetAccountAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import link.model.LinkAccount;

@DebugMetadata(c = "com.stripe.android.link.account.DefaultLinkAccountManager$setAccount$2", f = "DefaultLinkAccountManager.kt", l = {}, m = "invokeSuspend")
public final class SetAccountSuspendLambda extends SuspendLambda implements Function2 {
   // The account that each run hands to accountHolder.
   public final LinkAccount $account;
   public final DefaultLinkAccountManager manager;

   public SetAccountSuspendLambda(DefaultLinkAccountManager manager, LinkAccount account, Continuation<? super SetAccountSuspendLambda> completion) {
      // An arity of 2 matches Function2, which takes a scope and a completion.
      super(2, (Continuation) completion);
      this.manager = manager;
      this.$account = account;
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      // Each start gets its own instance bound to the given completion; the value argument is not
      // kept.
      return new SetAccountSuspendLambda(this.manager, this.$account, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The copy starts with Unit as its first resume value, which invokeSuspend checks for
      // failure.
      return ((SetAccountSuspendLambda)this.create((Continuation)completion, scope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object r) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine was started with a failure, this throws it and the account is not stored.
      ResultKt.throwOnFailure(r);
      this.manager.accountHolder.update(new SetAccountAction(this.$account, null));
      // Nothing in the body suspends, so the lambda always completes here with Unit.
      return Unit.INSTANCE;
   }
}
