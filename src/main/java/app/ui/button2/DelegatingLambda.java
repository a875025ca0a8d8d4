/*
 * Calls a composable again with its saved argument and flags. Kind 0 calls ContainerBox with
 * content as the modifier; any other kind passes content to j_2.a in the Stripe embedded form
 * package.
 */
package app.ui.button2;

public final class DelegatingLambda implements sd.p_2 {
    public final int kind;
    public final Object content;
    public final int changed;

    /**
     * Arguments arrive as (changed, kind, content), not in field order; ContainerBox passes
     * (changed, 0, modifier).
     */
    public DelegatingLambda(int i, int i1, Object o) {
        kind = i1;
        content = o;
        changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int kind = this.kind;
        f0.l_2 composer = (f0.l_2) o;
        Integer integer = (Integer) o2;
        switch (kind) {
            case 0:
                integer.getClass();
                // changed | 1 sets the lowest bit before m4.c_2.F is applied, in both branches.
                ContainerBoxKt.ContainerBox((androidx.compose.ui.f_2) this.content, composer, m4.c_2.F(changed | 1));
                return dd.C_2.a;
            default:
                integer.intValue();
                int i = m4.c_2.F(changed | 1);
                com.stripe.android.paymentelement.embedded.form.j_2.a((com.stripe.android.paymentelement.embedded.form.i_2.a_2) this.content, composer, i);
                return dd.C_2.a;
        }
    }
}
