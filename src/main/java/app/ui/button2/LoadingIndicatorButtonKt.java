/*
 * Draws a gradient button whose content can give way to a loading indicator.
 * LoadingIndicatorButton resolves defaulted arguments, then remembers an interaction source
 * holder, a size state and a gradient brush. It creates a LoadingIndicatorAlpha state targeting 1
 * while loading and 0 otherwise, and picks a content color by button type. Content colors are
 * provided through k2_2.a around a ButtonLambda, which builds ButtonContent and then
 * LoadingIndicatorContent, all sharing the same brush, alpha and size.
 */
package app.ui.button2;

import E.J_2;

import S0.J0_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import c0.j2_2;
import c0.k2_2;

import f0.N0_2;
import f0.Q_2;
import f0.l_2$a_2$a;
import f0.p0_2;
import f0.w1_2;
import f0.x1_2;

import helpers.GroupHelper;

import app.util2.x0_2;

import theme.FixedColors;
import theme.ThemeColors;
import theme.ThemeLocals;

public final class LoadingIndicatorButtonKt {
    /**
     * Seeds the remembered size state that LoadingIndicatorContent reads for the indicator.
     */
    public static final float indicatorSize = 24;

    public static final void LoadingIndicatorButton(sd.a_2 onClick, androidx.compose.ui.f_2 modifier, LanguageHelper type, ButtonStyle style, boolean enabled, boolean loading, n0.c_2 content, f0.l_2 composer, int changed, int defaults) {
        td.l_2.f(onClick, "onClick");
        f0.m_2 rc = composer.p(-1838012725);
        int dirty;
        // For each parameter whose bits in changed are clear, a compare result is merged into
        // dirty: for onClick, 4 when rc.l(onClick) is true and 2 otherwise.
        if ((changed & 6) == 0) {
            dirty = (rc.l(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= rc.L(modifier) ? 32 : 16;
        }
        // Bits 4, 16 and 32 of defaults mark type, enabled and loading as not passed.
        int typeDefault = defaults & 4;
        LanguageHelper resolvedType;
        if (typeDefault != 0) {
            dirty |= 384;
            resolvedType = type;
        } else if ((changed & 384) == 0) {
            resolvedType = type;
            dirty |= rc.L(type) ? 256 : 128;
        } else {
            resolvedType = type;
        }
        // Style bits 3072 are always set, so style is never compared; whenever the body runs it
        // uses RegularButtonStyle, whatever style is passed.
        int dirtyWithStyle = dirty | 3072;
        int enabledDefault = defaults & 16;
        if (enabledDefault != 0) {
            // This rebuilds from dirty rather than dirtyWithStyle, but 27648 already contains the
            // 3072 style bits, so none are lost.
            dirtyWithStyle = dirty | 27648;
        } else if ((changed & 24576) == 0) {
            dirtyWithStyle |= rc.d(enabled) ? 16384 : 8192;
        }
        int loadingDefault = defaults & 32;
        if (loadingDefault != 0) {
            dirtyWithStyle |= 196608;
        } else if ((196608 & changed) == 0) {
            dirtyWithStyle |= rc.d(loading) ? 131072 : 65536;
        }
        ButtonStyle resolvedStyle;
        // Mask 599187 keeps bit 1 and the lower marker of each slot: 2, 16, 128, 1024, 8192, 65536
        // and 524288. The value 599186 means bit 1 is clear and every slot holds its lower marker,
        // from false compares or defaults. Only then, if rc.s() is true, does rc.w() run with the
        // passed style.
        if ((((1572864 & changed) == 0 ? dirtyWithStyle | (rc.l(content) ? 1048576 : 524288) : dirtyWithStyle) & 599187) == 599186 && rc.s()) {
            rc.w();
            resolvedStyle = style;
        } else {
            // Defaults resolve only here: type to Primary, enabled to true and loading to false.
            if (typeDefault != 0) {
                resolvedType = LanguageHelper.Primary.instance;
            }
            ButtonStyle.RegularButtonStyle regularStyle = ButtonStyle.RegularButtonStyle.instance;
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (loadingDefault != 0) {
                loading = false;
            }
            View view = (View) rc.z(AndroidCompositionLocals_androidKt.f_4);
            o1.c_2 density = (o1.c_2) rc.z(J0_2.h_4);
            rc.M(-2124194779);
            x1_2 colorsLocal = ThemeLocals.LocalColors;
            ThemeColors colors = (ThemeColors) rc.z(colorsLocal);
            // The InteractionSourceHolder and the size state are each created once, when their
            // slot returns the empty marker, and kept on later passes.
            Object remembered = GroupHelper.nextGroup(1062058194, rc, false);
            l_2$a_2$a empty = f0.l_2.a_2.a;
            if (remembered == empty) {
                remembered = new InteractionSourceHolder();
                rc.F(remembered);
            }
            InteractionSource interactionSource = (InteractionSource) remembered;
            Object rememberedSize = GroupHelper.nextGroup(1062060284, rc, false);
            if (rememberedSize == empty) {
                rememberedSize = Ac.j_2.s(new o1.f_2(LoadingIndicatorButtonKt.indicatorSize));
                rc.F(rememberedSize);
            }
            p0_2 size = (p0_2) rememberedSize;
            rc.U(false);

            // LoadingIndicatorContent uses this value for the indicator and 1 minus it for the
            // content; at 0.25 the content gets 0.75.
            w1_2 alpha = C.i_2.b(loading ? 1.0f : 0.0f, null, "LoadingIndicatorAlpha", null, rc, 3072, 22);

            rc.M(1062067780);
            boolean brushInputsChanged = rc.L(resolvedType) | rc.L(colors);
            Object rememberedBrush = rc.g();
            // The brush is built while its slot is empty and rebuilt whenever the type or the
            // colors change. Any type other than Primary or Secondary throws dd.k_2.
            if (brushInputsChanged || rememberedBrush == empty) {
                if (td.l_2.a(resolvedType, LanguageHelper.Primary.instance)) {
                    rememberedBrush = y0.r_2.a_2.b(x0_2.r(new y0.w_2[]{new y0.w_2(colors.primaryGradientStart), new y0.w_2(colors.primaryGradientEnd)}));
                } else if (td.l_2.a(resolvedType, LanguageHelper.Secondary.instance)) {
                    rememberedBrush = y0.r_2.a_2.b(x0_2.r(new y0.w_2[]{new y0.w_2(colors.secondaryGradientStart), new y0.w_2(colors.secondaryGradientEnd)}));
                } else {
                    throw new dd.k_2(0);
                }
                rc.F(rememberedBrush);
            }
            y0.r_2 brush = (y0.r_2) rememberedBrush;
            rc.U(false);

            Q_2 contentColorLocal = k2_2.a;
            rc.M(383518925);
            rc.M(-2142688400);
            // Primary takes the fixed primaryContent color. Secondary reads the colors local again
            // and takes secondaryGradientEnd. Any other type throws dd.k_2(0), just as the brush
            // step does.
            long contentColor;
            if (td.l_2.a(resolvedType, LanguageHelper.Primary.instance)) {
                contentColor = FixedColors.primaryContent;
            } else {
                if (!td.l_2.a(resolvedType, LanguageHelper.Secondary.instance)) {
                    throw new dd.k_2(0);
                }
                rc.M(-2124194779);
                ThemeColors currentColors = (ThemeColors) rc.z(colorsLocal);
                rc.U(false);
                contentColor = currentColors.secondaryGradientEnd;
            }
            rc.U(false);

            // Contrast style depends on J_2.v of the type's color for argument true: above 0.5
            // picks k2_2.d, otherwise k2_2.e. For example, 0.8 gives k2_2.d.
            float luminance = J_2.v(((y0.w_2) resolvedType.colors(rc).a(true, rc).getValue()).a);
            e0.c_2 contrastStyle = luminance > 0.5d ? k2_2.d : k2_2.e;
            j2_2 contentColors = new j2_2(contentColor, contrastStyle);

            rc.U(false);

            // ButtonLambda receives regularStyle rather than the style argument, and the
            // remembered size state in its padding slot.
            f0.B_2.a(contentColorLocal.b(contentColors), n0.d_2.b(1423326091, new ButtonLambda(resolvedType, regularStyle, interactionSource, loading, view, onClick, modifier, enabled, density, content, brush, alpha, size), rc), rc, 56);

            resolvedStyle = regularStyle;
        }
        // A non-null scope gets an ActionTarget with the original changed and defaults plus the
        // type, style, enabled and loading values in force. On the skip path these are the passed
        // ones.
        N0_2 scope = rc.W();
        if (scope != null) {
            scope.d = new ActionTarget(onClick, modifier, resolvedType, resolvedStyle, enabled, loading, content, changed, defaults);
        }
    }
}
