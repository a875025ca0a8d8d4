/*
 * Wraps a button's inner content. It reads the theme typography, derives a text style from
 * typography.button through N_2.a, and passes that style to J3_2.a together with a
 * LoadingIndicatorContent built from the six stored fields.
 */
package app.ui.button2;

import J.i0_2;

import c0.J3_2;

import c1.N_2;

import f0.p0_2;
import f0.w1_2;

import theme.ThemeLocals;
import theme.ThemeTypography;

public final class ButtonContent implements sd.q_2 {
    public final ButtonStyle style;
    public final o1.c_2 state;
    public final n0.c_2 content;
    public final y0.r_2 brush;
    public final w1_2<Float> alpha;
    public final p0_2<o1.f_2> padding;

    public ButtonContent(ButtonStyle style, o1.c_2 state, n0.c_2 content, y0.r_2 brush, w1_2 alpha, p0_2 padding) {
        this.style = style;
        this.state = state;
        this.content = content;
        this.brush = brush;
        this.alpha = alpha;
        this.padding = padding;
    }

    @Override
    public final Object d(Object o, Object o2, Object o3) {
        i0_2 scope = (i0_2) o;
        f0.l_2 rc = (f0.l_2) o2;
        int intValue = ((Number) o3).intValue();
        td.l_2.f(scope, "$this$Button");
        // Here the flag test uses mask 17 and compares against 16, unlike the two-bit test of the
        // other lambdas; when it matches and rc.s() is true, only rc.w() runs.
        if ((intValue & 17) == 16 && rc.s()) {
            rc.w();
        } else {
            rc.M(1649734758);
            ThemeTypography typography = (ThemeTypography) rc.z(ThemeLocals.LocalTypography);
            rc.E();
            // LoadingIndicatorContent receives the same style, state, content, brush, alpha and
            // padding objects held here, so it reads the alpha and padding states this button was
            // given.
            J3_2.a(N_2.a(typography.button, 0L, 0L, null, null, B4.c_2.i(0), null, 0, 0L, null, null, 16777087), n0.d_2.b(1138396394, new LoadingIndicatorContent(style, state, content, brush, alpha, padding), rc), rc, 48);
        }
        return dd.C_2.a;
    }
}
