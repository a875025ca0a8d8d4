/*
 * Emits a layout node for the incoming modifier and places inside it a box sized from boxInset,
 * backed by the theme's handle color and shaped from boxHeight. After the body runs or is skipped,
 * a DelegatingLambda of kind 0 is stored in the scope so ContainerBox can be called again with the
 * same modifier and flags.
 */
package app.ui.button2;

import R0.C_2$a;
import R0.g_2$a_2$a;
import R0.g_2$a_2$b;
import R0.g_2$a_2$c;
import R0.g_2$a_2$d;

import f0.F0_2;
import f0.N0_2;

import support.KeyHashHelper;

import theme.ThemeColors;
import theme.ThemeLocals;

public final class ContainerBoxKt {
    public static final float boxHeight = 40;
    /**
     * Packed by Db.e_2.c from 32 and 4; o1.h_2.b and o1.h_2.a read the two parts back when the
     * inner box size is set.
     */
    public static final long boxInset = Db.e_2.c(32, 4);

    public static final void ContainerBox(androidx.compose.ui.f_2 modifier, f0.l_2 composer, int changed) {
        f0.m_2 rc = composer.p(981530032);
        // If bits 6 of changed are clear, 4 is merged in when rc.L(modifier) is true and 2
        // otherwise. The body is skipped only when the result's low two bits equal 2 and rc.s() is
        // true. For example, changed 0 with rc.L false gives 2.
        if ((((changed & 6) == 0 ? (rc.L(modifier) ? 4 : 2) | changed : changed) & 3) != 2 || !rc.s()) {
            r0.e_2 alignment = r0.c_2.a_2.e;
            androidx.compose.ui.f_2 filled = androidx.compose.foundation.layout.g_2.d(modifier, 1.0f);
            P0.G_2 measurePolicy = J.j_2.d(alignment, false);
            int keyHash = Long.hashCode(rc.T);
            F0_2 locals = rc.P();
            androidx.compose.ui.f_2 materialized = androidx.compose.ui.e_2.c(filled, rc);
            R0.g_2.k0.getClass();
            C_2$a constructor = R0.g_2.a_2.b_5;
            rc.r();
            // rc.S chooses rc.u(constructor) over rc.C(); the same flag also forces the key hash
            // write below.
            if (rc.S) {
                rc.u(constructor);
            } else {
                rc.C();
            }
            g_2$a_2$b setMeasurePolicy = R0.g_2.a_2.f;
            p7.d_2.s(rc, measurePolicy, setMeasurePolicy);
            g_2$a_2$d setLocals = R0.g_2.a_2.e_4;
            p7.d_2.s(rc, locals, setLocals);
            g_2$a_2$a setKeyHash = R0.g_2.a_2.g;
            // The key hash is written when rc.S is set or when the value read by rc.g() differs
            // from keyHash.
            if (rc.S || !td.l_2.a(rc.g(), keyHash)) {
                KeyHashHelper.setKeyHash(keyHash, rc, keyHash, setKeyHash);
            }
            g_2$a_2$c setModifier = R0.g_2.a_2.d_4;
            p7.d_2.s(rc, materialized, setModifier);

            long size = boxInset;
            androidx.compose.ui.f_2 sized = androidx.compose.foundation.layout.g_2.l(androidx.compose.ui.f_2.a_2.a, o1.h_2.b(size), o1.h_2.a(size));

            rc.M(-2124194779);
            ThemeColors colors = (ThemeColors) rc.z(ThemeLocals.LocalColors);
            rc.U(false);

            androidx.compose.ui.f_2 backgroundContainer = androidx.compose.foundation.a_2.b(sized, colors.handle, P.g_2.a(boxHeight));
            J.j_2.a(backgroundContainer, rc, 0);
            rc.U(true);
        } else {
            rc.w();
        }
        // This runs after either branch; the stored DelegatingLambda calls ContainerBox again with
        // this modifier and the original changed value.
        N0_2 scope = rc.W();
        if (scope != null) {
            scope.d = new DelegatingLambda(changed, 0, modifier);
        }
    }
}
