/*
 * A no-argument supplier that reads from, or acts on, a target object captured at construction,
 * choosing the behaviour by an int. Cases cover syncing a transition's total duration, reading
 * scroll offset or web state, sending a release signal and firing sheet or activity actions. Any
 * int other than 0 to 13 returns the web state's value.
 */
package app.animation;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.stripe.android.shoppay.ShopPayActivity;

import kotlin.Unit;

import functions.Action;
import functions.Consumer2;

import java.util.Set;

public final class SwitchSupplier0 implements Action {
    public final int switching_field;
    public final Object target_;

    public SwitchSupplier0(int i, Object obj) {
        this.switching_field = i;
        this.target_ = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0: {
                SeekableTransitionState state = (SeekableTransitionState) this.target_;
                CHoreographer choreographer = state.choreographer;
				// Copies the duration state's value into the transition, or 0 when there is none;
				// SwitchFunction3 case 0 later applies it to the current animation.
				state.totalDurationNanos = choreographer != null ? ((Number) choreographer.durationState.getValue()).longValue() : 0L;
                Unit unit = Unit.INSTANCE;
                return unit;
            }
			case 1:
                // Converts the scroller's int offset to a boxed Float.
                return Float.valueOf((float) ((foundation.ScrollerHost) this.target_).scroller.offset.getIntValue());
            case 2: {
                channels.SendChannel events = ((interaction.EventSource) this.target_).events;
                // Sends the release signal only when an event channel exists; a failed trySend is
                // ignored.
                if (events != null) {
                    events.trySend(interaction.Signals.Release.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                modifier.FocusNode node = (modifier.FocusNode) this.target_;
                // False for a null node; otherwise the Boolean returned by an IndexedSupplier
                // built with index 2 over the node.
                return Boolean.valueOf(node != null ? ((Boolean) new lambdas.IndexedSupplier(2, node).invoke()).booleanValue() : false);
            }
            case 4:
                return ((ShopPayActivity) this.target_).a;
            case 5: {
                serial.Descriptor descriptor = (serial.Descriptor) this.target_;
                return serialsupport.DescriptorUtils.compute(descriptor, descriptor.typeParameters);
            }
            case 6: {
                com.stripe.android.customersheet.d_2.f_2 action = com.stripe.android.customersheet.d_2.f_2.a;
                ((Consumer2) this.target_).invoke(action);
                return Unit.INSTANCE;
            }
            case 7: {
                int g = ManageActivity.g;
                return new com.stripe.android.paymentelement.embedded.manage.k_2.a_2(new interaction.IndexedAction(3, (ManageActivity) this.target_));
            }
            case 8:
                return ((Set) this.target_).iterator();
            case 9:
                return ((Stripe3ds2TransactionContract.a_2) this.target_).h;
            case 10: {
                sheet.SheetEvent.Closed closed = sheet.SheetEvent.Closed.INSTANCE;
                com.stripe.android.paymentsheet.i_2 viewModel = (com.stripe.android.paymentsheet.i_2) this.target_;
                // Sends the Closed event to the view model before calling its z method.
                viewModel.y(closed);
                viewModel.z();
                return Unit.INSTANCE;
            }
            case 11:
                return ((providers.ProviderHolder) this.target_).provider.current();
            case 12:
                AddressElementActivity.w((AddressElementActivity) this.target_).b.d();
                return Unit.INSTANCE;
            case 13: {
                com.stripe.android.paymentsheet.addresselement.t_2 t_2Var = (com.stripe.android.paymentsheet.addresselement.t_2) this.target_;
                // Passes an empty string to r and clears f to null.
                t_2Var.k.r("");
                t_2Var.f.setValue(null);
                return Unit.INSTANCE;
            }
            default:
                return ((web.WebState) this.target_).value;
        }
    }

    /**
     * Fixes the case to 8, so invoke returns a fresh iterator over the set on each call.
     */
    public SwitchSupplier0(Set set) {
        this.switching_field = 8;
        this.target_ = (Set) set;
    }
}
