/*
 * Stacks a button's content and its loading indicator inside one box. The box holds a column whose
 * modifier is faded by 1 minus alpha, padded with the style's content padding, and given a
 * DensityStateLambda built from the density and padding states. The column runs content; after it
 * rc.K() runs, then LoadingIndicator is drawn with a modifier from g_2.k using the padding state's
 * value, faded by alpha, with the brush and 2, and rc.K() runs again.
 */
package app.ui.button2;

import J.f0_2;
import J.h0_2;
import J.j0_2;

import R0.C_2$a;
import R0.g_2$a_2$a;
import R0.g_2$a_2$b;
import R0.g_2$a_2$c;
import R0.g_2$a_2$d;

import f0.F0_2;
import f0.p0_2;
import f0.w1_2;

import callbacks.DensityStateLambda;

import helpers.CallbackHelper;

import loading.LoadingIndicatorImpl;

public final class LoadingIndicatorContent implements sd.p_2 {
    public final ButtonStyle style;
    public final o1.c_2 state;
    public final n0.c_2 content;
    public final y0.r_2 brush;
    public final w1_2<Float> alpha;
    public final p0_2<o1.f_2> padding;

    public LoadingIndicatorContent(ButtonStyle style1, o1.c_2 state1, n0.c_2 content1, y0.r_2 brush1, w1_2 alpha1, p0_2 padding1) {
        style = style1;
        state = state1;
        content = content1;
        brush = brush1;
        alpha = alpha1;
        padding = padding1;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        f0.l_2 rc = (f0.l_2) o;
        // If the low two bits of the flags equal 2 and rc.s() is true, only rc.w() runs.
        if ((((Number) o2).intValue() & 3) == 2 && rc.s()) {
            rc.w();
        } else {
            r0.e_2 alignment = r0.c_2.a_2.e;
            androidx.compose.ui.f_2 base = androidx.compose.ui.f_2.a_2.a;
            P0.G_2 measurePolicy = J.j_2.d(alignment, false);
            int keyHash = Long.hashCode(rc.x());
            F0_2 locals = rc.B();
            androidx.compose.ui.f_2 boxModifier = androidx.compose.ui.e_2.c(base, rc);
            R0.g_2.k0.getClass();
            C_2$a constructor = R0.g_2.a_2.b_5;
            // Node setup needs rc.t() to be non-null. Otherwise B4.c_2.k() runs and throw null
            // follows, which raises a NullPointerException if that call returns.
            if (rc.t() != null) {
                rc.r();
                // rc.m() chooses rc.u(constructor) over rc.C(), and it also forces the key hash
                // write.
                if (rc.m()) {
                    rc.u(constructor);
                } else {
                    rc.C();
                }
                g_2$a_2$b setMeasurePolicy = R0.g_2.a_2.f;
                p7.d_2.s(rc, measurePolicy, setMeasurePolicy);
                g_2$a_2$d setLocals = R0.g_2.a_2.e_4;
                p7.d_2.s(rc, locals, setLocals);
                g_2$a_2$a setKeyHash = R0.g_2.a_2.g;
                if (rc.m() || !td.l_2.a(rc.g(), keyHash)) {
                    CallbackHelper.setKeyHash(keyHash, rc, keyHash, setKeyHash);
                }
                g_2$a_2$c setModifier = R0.g_2.a_2.d_4;
                p7.d_2.s(rc, boxModifier, setModifier);
                float indicatorSize = LoadingIndicatorButtonKt.indicatorSize;
                // The content fades out as the loading indicator fades in.
                androidx.compose.ui.f_2 paddedModifier = androidx.compose.foundation.layout.f_2.e(Ba.c_2.j(base, 1.0f - ((Number) alpha.getValue()).floatValue()), style.contentPadding(rc));
                // The DensityStateLambda is rebuilt only when rc.L(state) is true or the slot is
                // empty. A different padding state alone does not rebuild it.
                rc.M(-1561727237);
                boolean changed = rc.L(state);
                Object remembered = rc.g();
                if (changed || remembered == f0.l_2.a_2.a) {
                    remembered = new DensityStateLambda(state, 1, padding);
                    rc.F(remembered);
                }
                sd.l_2 lambda = (sd.l_2) remembered;
                rc.E();
                androidx.compose.ui.f_2 measuredModifier = androidx.compose.ui.layout.u_2.a(paddedModifier, lambda);
                // The column node reuses the setter objects fetched for the outer box; its policy
                // comes from J.e_2.a and r0.c_2.a_2.j.
                h0_2 columnPolicy = f0_2.a(J.e_2.a, r0.c_2.a_2.j, rc, 0);
                int columnKeyHash = Long.hashCode(rc.x());
                F0_2 columnLocals = rc.B();
                androidx.compose.ui.f_2 columnModifier = androidx.compose.ui.e_2.c(measuredModifier, rc);
                if (rc.t() != null) {
                    rc.r();
                    if (rc.m()) {
                        rc.u(constructor);
                    } else {
                        rc.C();
                    }
                    p7.d_2.s(rc, columnPolicy, setMeasurePolicy);
                    p7.d_2.s(rc, columnLocals, setLocals);
                    if (rc.m() || !td.l_2.a(rc.g(), columnKeyHash)) {
                        CallbackHelper.setKeyHash(columnKeyHash, rc, columnKeyHash, setKeyHash);
                    }
                    p7.d_2.s(rc, columnModifier, setModifier);
                    // content receives j0_2.a as its scope and flag 6.
                    content.d(j0_2.a, rc, 6);
                    rc.K();
                    // Alpha is read again here, so at alpha 1 the indicator gets 1 while the
                    // content above got 0.
                    LoadingIndicatorImpl.LoadingIndicator(Ba.c_2.j(androidx.compose.foundation.layout.g_2.k(base, ((o1.f_2) padding.getValue()).a), ((Number) alpha.getValue()).floatValue()), 2, brush, rc, 432, 0);
                    rc.K();
                } else {
                    B4.c_2.k();
                    throw null;
                }
            } else {
                B4.c_2.k();
                throw null;
            }
        }
        return dd.C_2.a;
    }
}
