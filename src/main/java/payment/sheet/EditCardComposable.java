/*
 * Stores the arguments of one call to b_2.c so that call can be repeated later with whatever
 * composer is supplied.
 */
package payment.sheet;

import dd.C_2;
import f0.l_2;
import sd.p_2;

public final class EditCardComposable implements p_2 {
    public final E.J0_2 actions;
    public final int changed;
    public final n0.c_2 content;
    public final Nb.c_2 editState;
    public final boolean enabled;
    public final int splitCount;

    public EditCardComposable(Nb.c_2 editState, E.J0_2 actions, boolean enabled, n0.c_2 content, int changed, int splitCount) {
        this.editState = editState;
        this.actions = actions;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.splitCount = splitCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l_2 composer = (l_2) obj;
        // The stored changed value gets bit 1 set and then goes through m4.c_2.F, while splitCount
        // is passed unchanged.
        com.stripe.android.paymentsheet.ui.b_2.c(this.editState, this.actions, this.enabled, this.content, composer, m4.c_2.F(this.changed | 1), this.splitCount);
        return C_2.a;
    }
}
