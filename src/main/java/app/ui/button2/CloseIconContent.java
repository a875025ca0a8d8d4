/*
 * Draws the top bar close icon: it loads ic_top_bar_close_icon, reads iconTint from the theme
 * colors and passes both to j1_2.a with the "Close icon" description.
 */
package app.ui.button2;

import c0.j1_2;
import com.seldara.viitor.R;

import theme.ThemeColors;
import theme.ThemeLocals;

public final class CloseIconContent implements sd.p_2 {
    public static final CloseIconContent instance = new CloseIconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f0.l_2 rc = (f0.l_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && rc.s()) {
            rc.w();
        } else {
            D0.c_2 iconPainter = X0.c_2.a(R.drawable.ic_top_bar_close_icon, rc, 0);
            rc.M(-2124194779);
            long tint = ((ThemeColors) rc.z(ThemeLocals.LocalColors)).iconTint;
            rc.E();

            // Unlike the back icon, null takes the place of a tagged modifier here, and the final
            // argument is 4 rather than 0.
            j1_2.a(iconPainter, "Close icon", null, tint, rc, 48, 4);
        }
        return dd.C_2.a;
    }
}
