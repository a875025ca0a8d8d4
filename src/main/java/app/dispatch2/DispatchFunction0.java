/*
 * Packs twelve numbered no-argument behaviours, plus a default, into one Function0 class. The
 * constructor stores a case number and one captured object, and invoke casts that object to the
 * type its case expects before running it. Cases 0, 3, 6 and 11 return Unit, cases 2 and 7 return
 * Boolean.TRUE, and the rest return a value read from or built around the captured object. A case
 * number paired with the wrong captured type fails with ClassCastException only when invoke runs,
 * not at construction.
 */
package app.dispatch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.compose.foundation.text.modifiers.b_2;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelKt;

import async.Jobs;

import auth.ThreeDs2Config;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;

import customer.LoadJob;

import databinding.ContainerBinding;

import geometry.Size;
import geometry.SizeProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import nodes.ComposeNodeOwner;
import nodes.DrawInvalidation;

import payment.sheet.PaymentResultKeys;

import runtime.MutableValue;

import saving.StateHolder;

/** No-argument callback that runs the behaviour selected by {@code caseIndex} on the captured object. */
public final class DispatchFunction0 implements Function0 {
    /**
     * Picks the branch in invoke: 0 to 11 each have their own branch, and any other value reaches
     * the default.
     */
    public final int caseIndex;
    /**
     * The one object every branch works on; its required type depends on caseIndex, for example
     * Context for 1 and MutableValue for 3.
     */
    public final Object captured;

    public DispatchFunction0(int i, Object obj) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                ((Callbacks.ActionSender) this.captured).dispatcher.dispatch(PaymentResultKeys.Closed.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                PaymentConfiguration configuration;
                Context context = (Context) this.captured;
                Intrinsics.checkNotNullParameter(context, "context");
                // Loads the shared configuration lazily: the cached static is used when set;
                // otherwise it is rebuilt from the stored publishable key and account id.
                PaymentConfiguration current = PaymentConfiguration.c;
                if (current == null) {
                    SharedPreferences preferences = new PaymentConfiguration.b_2(context).a;
                    String string = preferences.getString("key_publishable_key", null);
                    // Without a stored publishable key no configuration is built, and the else
                    // branch below throws instead of returning null.
                    if (string != null) {
                        configuration = new PaymentConfiguration(string, preferences.getString("key_account_id", null));
                    } else {
                        configuration = null;
                    }
                    if (configuration != null) {
                        // Caching the rebuilt configuration lets later invocations skip the
                        // preferences read.
                        PaymentConfiguration.c = configuration;
                        current = configuration;
                    } else {
                        throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                    }
                }
                return current.a;
            case 2:
                ((Function0) this.captured).invoke();
                return Boolean.TRUE;
            case 3:
                ((MutableValue) this.captured).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                // Returns the captured object unchanged, so this case works as a constant
                // supplier.
                return this.captured;
            case 5:
                return new Size(((SizeProvider) this.captured).packedSize());
            case 6:
                com.stripe.android.customersheet.h_2 customerViewModel = (com.stripe.android.customersheet.h_2) this.captured;
                // Starts LoadJob in the view model's own scope, so the job is tied to that view
                // model's lifetime.
                Jobs.launch(ViewModelKt.getViewModelScope(customerViewModel), null, null, new LoadJob(customerViewModel, null), 3);
                return Unit.INSTANCE;
            case 7:
                b_2 textNode = (b_2) this.captured;
                // Clearing E drops the substitution that DispatchFunction1 case 6 sets; the three
                // invalidations that follow make semantics, measurement and drawing pick up the
                // change.
                textNode.E = null;
                ComposeNodeOwner.requireNode(textNode).invalidateSemantics();
                ComposeNodeOwner.requireNode(textNode).invalidateMeasurements();
                DrawInvalidation.invalidateDraw(textNode);
                return Boolean.TRUE;
            case 8:
                return ((com.stripe.android.stripe3ds2.views.c_2) this.captured).o().d;
            case 9:
                int activityConstant = Stripe3ds2TransactionActivity.d;
                // Inflates with no parent and without attaching; the root must be a
                // FragmentContainerView or the cast below fails.
                View inflate = ((Stripe3ds2TransactionActivity) this.captured).getLayoutInflater().inflate(2131558800, null, false);
                if (inflate != null) {
                    return new ContainerBinding((FragmentContainerView) inflate);
                }
                // A null inflation result is reported as a NullPointerException naming rootView.
                throw new NullPointerException("rootView");
            case 10:
                Bundle bundle = BundleKt.bundleOf();
                StateHolder stateHolder = (StateHolder) this.captured;
                // The registry writes its state into a fresh, initially empty bundle.
                stateHolder.registry.saveTo(bundle);
                // An empty bundle is reported as no saved state
                if (!bundle.isEmpty()) {
                    return bundle;
                }
                return null;
            case 11:
                com.stripe.android.paymentsheet.i_2 sheetViewModel = (com.stripe.android.paymentsheet.i_2) this.captured;
                // Passes the Cancel config to y first, then calls z.
                sheetViewModel.y(ThreeDs2Config.Cancel.INSTANCE);
                sheetViewModel.z();
                return Unit.INSTANCE;
            default:
                // Any other index returns the captured object cast to String, so a non-String
                // capture throws ClassCastException here.
                return (String) this.captured;
        }
    }
}
