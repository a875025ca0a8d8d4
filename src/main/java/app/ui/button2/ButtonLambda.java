/*
 * Builds the button body for LoadingIndicatorButton. Elevation and colors come from the
 * LanguageHelper variant and the shape from the style spacing. A ButtonClickListener over the
 * interaction source, loading flag, view and onClick is remembered as the click action. All of
 * these, with a ButtonContent lambda, go to c0_2.a. The a0_2 passed there holds four zeros, while
 * the style's 16-unit padding is applied inside LoadingIndicatorContent.
 */
package app.ui.button2;

import J.a0_2;

import android.view.View;

import c0.c0_2;
import c0.r0_2;
import c0.u0_2;

import f0.p0_2;
import f0.w1_2;

public final class ButtonLambda implements sd.p_2 {
    public final LanguageHelper variant;
    public final ButtonStyle style;
    public final InteractionSource interactionSource;
    public final boolean loading;
    public final View view;
    public final sd.a_2<dd.C_2> onClick;
    public final androidx.compose.ui.f_2 modifier;
    public final boolean enabled;
    public final o1.c_2 density;
    public final n0.c_2 content;
    public final y0.r_2 brush;
    public final w1_2<Float> alpha;
    public final p0_2<o1.f_2> padding;

    public ButtonLambda(LanguageHelper variant, ButtonStyle style, InteractionSource interactionSource, boolean loading, View view, sd.a_2 onClick, androidx.compose.ui.f_2 modifier, boolean enabled, o1.c_2 density, n0.c_2 content, y0.r_2 brush, w1_2 alpha, p0_2 padding) {
        this.variant = variant;
        this.style = style;
        this.interactionSource = interactionSource;
        this.loading = loading;
        this.view = view;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.density = density;
        this.content = content;
        this.brush = brush;
        this.alpha = alpha;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f0.l_2 rc = (f0.l_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && rc.s()) {
            rc.w();
        } else {
            LanguageHelper buttonType = this.variant;
            u0_2 elevation = buttonType.elevation(rc);
            // P.g_2.a receives the style spacing; for RegularButtonStyle that is 12.
            P.f_2 shape = P.g_2.a(this.style.getSpacing());
            a0_2 contentPadding = new a0_2(0, 0, 0, 0);
            r0_2 colors = buttonType.colors(rc);

            rc.M(1663769326);
            InteractionSource source = this.interactionSource;
            // The single | operators, not ||, make all four compare calls run on every pass. The
            // listener is rebuilt when any of them reports true or when the slot is still empty.
            boolean changed = rc.l(source) | rc.d(this.loading) | rc.l(this.view) | rc.L(this.onClick);
            Object remembered = rc.g();
            if (changed || remembered == f0.l_2.a_2.a) {
                ButtonClickListener listener = new ButtonClickListener(source, this.loading, this.view, this.onClick);
                rc.F(listener);
                remembered = listener;
            }
            sd.a_2 clickAction = (sd.a_2) remembered;
            rc.E();

            // ButtonContent receives density as its state field, next to the content, brush, alpha
            // and padding passed down from LoadingIndicatorButton.
            n0.c_2 buttonContent = n0.d_2.b(-2052120709, new ButtonContent(this.style, this.density, this.content, this.brush, this.alpha, this.padding), rc);

            c0_2.a(clickAction, this.modifier, this.enabled, null, elevation, shape, null, colors, contentPadding, buttonContent, rc, 905969664, 72);
        }
        return dd.C_2.a;
    }
}
