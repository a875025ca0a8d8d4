/*
 * Packs two unrelated two-argument callbacks into one Function2 class, selected by kind. Kind 0
 * takes a lifecycle owner and a RowTextWatcher and launches a coroutine in the owner's lifecycle
 * scope for a CardNumberEditText held in state. Any other kind takes visible and hidden payment
 * method lists and hands them to the event reporter of the SelectionViewModel held in state. Both
 * branches return Unit.
 */
package app.payment.widget;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import async.Launcher;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CardNumberEditText$d;

import flows.ValueFlow;

import java.util.List;

import scopes.OwnerScopes;
import selection.SelectedPayment;
import sheet.SelectionViewModel;

public final class ComposeCallbackLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Picks the branch in invoke: 0 is the card number case, and every other value falls through
     * to the payment method report.
     */
    public final int kind;

    /**
     * Its runtime type must match kind: a CardNumberEditText for kind 0, a SelectionViewModel
     * otherwise. A mismatch throws ClassCastException only when invoke runs.
     */
    public final Object state;

    public ComposeCallbackLambda(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object value2) {
        SelectedPayment noSelection = null;
        Object target = state;
        switch (kind) {
            case 0: {
                LifecycleOwner owner = (LifecycleOwner) o;
                RowTextWatcher viewModel = (RowTextWatcher) value2;
                int h = CardNumberEditText.H;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "$this$doWithCardWidgetViewModel");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
                Lifecycle.State destroyed = Lifecycle.State.DESTROYED;
                LifecycleCoroutineScope scope = OwnerScopes.scopeOf(owner);
                CardNumberEditText editText = (CardNumberEditText) target;
                ValueFlow valueFlow = viewModel.valueFlow;
                // The coroutine body gets the owner, the watcher's value flow and the edit text,
                // and it runs in the scope tied to the owner's lifecycle.
                Launcher.launch(scope, null, null, new CardNumberEditText$d(owner, valueFlow, null, editText), 3);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                List visiblePaymentMethods = (List) o;
                List hiddenPaymentMethods = (List) value2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(visiblePaymentMethods, "visiblePaymentMethods");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hiddenPaymentMethods, "hiddenPaymentMethods");
                SelectionViewModel selectionViewModel = (SelectionViewModel) target;
                EventReporter eventReporter = selectionViewModel.eventReporter;
                // The selection flow is read once, at report time, so this call reports only the
                // selection current at that moment.
                SelectedPayment paymentSelection = (SelectedPayment) selectionViewModel.selectionFlow().getValue();
                // A null selection is passed as null. A view model that does not allow selection
                // also passes null, even when a selection exists.
                eventReporter.g(visiblePaymentMethods, hiddenPaymentMethods,
                        paymentSelection != null && selectionViewModel.allowsSelection ? paymentSelection : noSelection, false);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
