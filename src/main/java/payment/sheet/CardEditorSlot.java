/*
 * Adapts one three-argument composable callback to two uses, chosen by kind. Kind 0 resolves its
 * label text from the captured object against the current Context and styles it from composition
 * locals. Any other kind fills in missing change bits for the layout scope and passes a narrowed
 * mask on to the captured content. Both branches return C_2.a.
 */
package payment.sheet;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import c0.J3_2;
import dd.C_2;
import f0.l_2;
import sd.q_2;

// kind 0 renders a text button label; any other kind forwards a layout scope to the captured content.
public final class CardEditorSlot implements q_2 {
    public final int kind;
    public final Object captured;

    public CardEditorSlot(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                J.i0_2 rowScope = (J.i0_2) obj;
                l_2 composer = (l_2) obj2;
                int intValue = ((Number) obj3).intValue();
                // Mask 17 keeps bits 16 and 1; with intValue 16 the mask is exactly 16, so when
                // composer.s() is also true the w() branch runs and no label is drawn.
                int changedBits = intValue & 17;
                if (changedBits == 16 && composer.s()) {
                    composer.w();
                } else {
                    Context context = (Context) composer.z(AndroidCompositionLocals_androidKt.b_5);
                    String text = ((U8.b_2) this.captured).y0(context);
                    long color = ((c0.k0_2) composer.z(c0.l0_2.a)).c();
                    // The colour from the c0.l0_2 local is passed through y0.w_2.b together with
                    // the float from c0.p0_2, and that result is the third argument to J3_2.b.
                    J3_2.b(text, null, y0.w_2.b(((Number) composer.z(c0.p0_2.a)).floatValue(), color), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nc.u_2.g(nc.q_2.e, composer), composer, 0, 0, 65530);
                }
                return C_2.a;
            default:
                J.w_2 layoutScope = (J.w_2) obj;
                l_2 composer2 = (l_2) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // With bits 6 clear, the scope's bit comes from composer2.L: 4 if it returns true,
                // else 2, so an incoming 0 becomes 4.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.L(layoutScope) ? 4 : 2;
                }
                if ((intValue2 & 19) != 18 || !composer2.s()) {
                    // Only bits 14 are forwarded, so an intValue2 of 4 reaches the content as 4.
                    int scopeChanged = intValue2 & 14;
                    ((n0.c_2) this.captured).d(layoutScope, composer2, Integer.valueOf(scopeChanged));
                } else {
                    composer2.w();
                }
                return C_2.a;
        }
    }
}
