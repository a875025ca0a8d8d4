/*
 * Draws the top bar back icon. It loads ic_top_bar_back_icon, reads iconTint from the theme colors
 * and tags a modifier with "top-app-bar-back-button", then hands all three to j1_2.a with the
 * "Back icon" description.
 */
package app.ui.button2;

import c0.j1_2;
import com.seldara.viitor.R;

import lambdas.SemanticsBlock;

import theme.ThemeColors;
import theme.ThemeLocals;

public final class BackIconContent implements sd.p_2 {
    public static final BackIconContent instance = new BackIconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f0.l_2 rc = (f0.l_2) obj;
        // If the low two bits of the flags equal 2 and rc.s() is true, only rc.w() runs and no
        // icon is built.
        if ((((Number) obj2).intValue() & 3) == 2 && rc.s()) {
            rc.w();
        } else {
            D0.c_2 iconPainter = X0.c_2.a(R.drawable.ic_top_bar_back_icon, rc, 0);
            rc.M(-2124194779);
            long tint = ((ThemeColors) rc.z(ThemeLocals.LocalColors)).iconTint;
            rc.E();

            androidx.compose.ui.f_2 tagged = androidx.compose.ui.platform.e_2.a(androidx.compose.ui.f_2.a_2.a, "top-app-bar-back-button");
            rc.M(-1856040375);
            // The SemanticsBlock(6) is created only while the slot still holds the empty marker;
            // rc.F then stores it, so later passes reuse the same instance.
            Object remembered = rc.g();
            if (remembered == f0.l_2.a_2.a) {
                remembered = new SemanticsBlock(6);
                rc.F(remembered);
            }
            rc.E();

            j1_2.a(iconPainter, "Back icon", Z0.t_2.a(tagged, false, (sd.l_2) remembered), tint, rc, 48, 0);
        }
        return dd.C_2.a;
    }
}
